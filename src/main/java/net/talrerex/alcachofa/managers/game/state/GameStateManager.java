/*
 * Keeps every GameState constant, in declaration order, and the one currently active. The current
 * state is null until setCurrentGameState is first called, which GameManager's constructor does
 * with VOTING.
 */
package net.talrerex.alcachofa.managers.game.state;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import net.talrerex.alcachofa.managers.game.state.impl.GameState;

public class GameStateManager {

    private List<GameState> gameStates;

    private GameState currentGameState;

    public GameStateManager() {
        this.gameStates = Lists.newArrayList();
        // Copies values() into a growable list, so callers of getGameStates can add or remove
        // entries.
        Arrays.stream(GameState.values()).forEach(gameState -> gameStates.add(gameState));
    }

    public List<GameState> getGameStates() {
        return gameStates;
    }

    public GameState getCurrentGameState() {
        return currentGameState;
    }

    public void setCurrentGameState(GameState currentGameState) {
        this.currentGameState = currentGameState;
    }

}
