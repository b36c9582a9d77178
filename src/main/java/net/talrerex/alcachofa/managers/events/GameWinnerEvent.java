/*
 * Bukkit event carrying the winning player; Lombok makes getWinner() and the static
 * getHandlerList() that Bukkit looks up.
 */
package net.talrerex.alcachofa.managers.events;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Getter
public class GameWinnerEvent extends Event {

    @Getter private static final HandlerList handlerList = new HandlerList();

    /**
     * The player handed to the constructor, kept as the only payload.
     */
    private final Player winner;

    public GameWinnerEvent(Player winner) {
        this.winner = winner;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }
}
