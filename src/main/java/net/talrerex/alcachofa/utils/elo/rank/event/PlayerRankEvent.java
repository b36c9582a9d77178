/*
 * Bukkit event carrying a player's old and new rank together with the elo tied to the change;
 * listeners read them through the getters Lombok generates for every field.
 */
package net.talrerex.alcachofa.utils.elo.rank.event;

import lombok.Getter;

import net.talrerex.alcachofa.utils.elo.rank.RankManager;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Getter
public class PlayerRankEvent extends Event {

    /**
     * Lombok turns this into a static getHandlerList(), which Bukkit needs alongside getHandlers
     * to register listeners for this event.
     */
    @Getter private static final HandlerList handlerList = new HandlerList();

    private final Player player;
    private final RankManager.Rank oldRank;
    private final RankManager.Rank newRank;
    private final int elo;

    public PlayerRankEvent(Player player, RankManager.Rank oldRank, RankManager.Rank newRank, int elo) {
        this.player = player;
        this.oldRank = oldRank;
        this.newRank = newRank;
        this.elo = elo;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }
}
