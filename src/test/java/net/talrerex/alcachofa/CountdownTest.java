/*
 * Follows the lobby countdown: two joins start scattering, a quit below the minimum cancels it
 * back to voting with the vote time reset to 30, and a rejoin lets the countdown run to the
 * in-game state.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.talrerex.alcachofa.managers.game.state.impl.GameState;

import org.junit.jupiter.api.Test;

class CountdownTest extends MeetupTest {

    @Test
    void theCountdownRunsWithEnoughPlayersResetsWithoutThemAndStartsTheGame() {
        Meetup meetup = Meetup.getInstance();
        run("join Alice", "join Bob", "wait 1");
        assertEquals(GameState.SCATTERING, meetup.getGameStateManager().getCurrentGameState());
        // Eleven seconds after scattering begins, 20 seconds are announced as remaining.
        assertPrinted(run("wait 11"), "[Bob] The game starts in 20 seconds.");

        // With Bob gone there are too few players, so the countdown is cancelled.
        assertPrinted(run("quit Bob", "wait 2"), "[Alice] Not enough players, the countdown has been cancelled.");
        assertEquals(GameState.VOTING, meetup.getGameStateManager().getCurrentGameState());
        // Cancelling resets the vote time to its full 30 seconds.
        assertEquals(30, meetup.getGameManager().getVoteTime());

        // 32 seconds covers the full 30-second countdown with margin, including its 10- and
        // 1-second announcements.
        assertPrinted(run("join Bob", "wait 32"), "[Alice] The game starts in 10 seconds.", "[Bob] The game starts in 1 seconds.");
        assertEquals(GameState.INGAME, meetup.getGameStateManager().getCurrentGameState());
    }
}
