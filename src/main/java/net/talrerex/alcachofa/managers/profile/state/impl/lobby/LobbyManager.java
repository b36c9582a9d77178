/*
 * Hands a player the lobby hotbar. The object from getNms prepares the player first, then the
 * hotbar, fetched once when this manager is built, is given.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.lobby;

import net.talrerex.alcachofa.Meetup;

import org.bukkit.entity.Player;

public class LobbyManager {

    private final Meetup meetup;
    private final LobbyHotbar lobbyHotbar;

    public LobbyManager(Meetup meetup) {
        this.meetup = meetup;
        this.lobbyHotbar = meetup.getLobbyHotbar();
    }

    public void giveLobbyHotbar(Player player) {
        meetup.getNms().preparePlayer(player);
        lobbyHotbar.giveToPlayer(player);
    }
}
