/*
 * Keeps players whose profile is in the LOBBY state from changing the world or their items, and
 * turns right-clicks on configured lobby hotbar items into menus. Every handler looks up the
 * acting player's Profile and acts only when its state is LOBBY. The hotbar items come from the
 * LobbyHotbar cache fetched in the constructor. Editor profiles may still drop items and click in
 * their inventory, but breaking, placing and attacking stay cancelled for them too.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.lobby.listener;

import java.util.Objects;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.managers.profile.state.impl.lobby.LobbyHotbar;
import net.talrerex.alcachofa.managers.profile.state.impl.lobby.LobbyHotbarItem;
import net.talrerex.alcachofa.managers.profile.state.impl.lobby.LobbyManager;
import net.talrerex.alcachofa.menus.ConfigurationMenu;
import net.talrerex.alcachofa.menus.LeaderboardsMenu;
import net.talrerex.alcachofa.menus.MainStatsMenu;
import net.talrerex.alcachofa.menus.VoteMenu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class LobbyListeners implements Listener {
    private final Meetup meetup;
    private final GameManager gameManager;
    private final LobbyHotbar lobbyHotbar;
    private final LobbyManager lobbyManager;

    /**
     * The managers are fetched once here, so the Meetup must already hold its GameManager,
     * LobbyHotbar and LobbyManager when this listener is built.
     */
    public LobbyListeners(Meetup meetup) {
        this.meetup = meetup;
        this.gameManager = meetup.getGameManager();
        this.lobbyHotbar = meetup.getLobbyHotbar();
        this.lobbyManager = meetup.getLobbyManager();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);
        assert profile != null;
        if (profile.getProfileState().equals(ProfileState.LOBBY)) {
            // Left clicks and physical actions fall through; both kinds of right click open menus,
            // whether or not a block was targeted.
            if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) ||
            event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
                // Every configured lobby item is checked, and the loop keeps going after a match,
                // so each item equal to the held stack triggers its action.
                for (LobbyHotbarItem item : lobbyHotbar.getLobbyHotbarCache().get().values()) {
                    // Objects.equals is null-safe, so an empty hand matches no item that has a
                    // stack. ItemStack equality compares type, durability, amount and meta, so a
                    // renamed or differently stacked copy does not match.
                    if (!Objects.equals(event.getItem(), item.getItemStack())) continue;
                    // Action strings are matched exactly and case-sensitively; any other value
                    // does nothing. Each case builds a fresh menu object.
                    switch (item.getAction()) {
                        case "STATS": {
                            new MainStatsMenu().openMenu(player);
                            break;
                        }
                        case "LEADERBOARDS": {
                            new LeaderboardsMenu().openMenu(player);
                            break;
                        }
                        case "VOTE": {
                            new VoteMenu().openMenu(player);
                            break;
                        }
                        case "CONFIGURATION": {
                            new ConfigurationMenu().openMenu(player);
                            break;
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);
        assert profile != null;
        if (profile.getProfileState().equals(ProfileState.LOBBY)) {
            // Editors are exempt, so only non-editor lobby players have their drops cancelled.
            if (profile.isEditor()) return;
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only the attacker's state matters: a lobby player's hit on anyone is cancelled, but
        // damage to a lobby player from a non-Player damager, such as a mob or a projectile
        // entity, is not handled here.
        if (!(event.getDamager() instanceof Player)) return;
        Player player = (Player) event.getDamager();
        Profile profile = Profile.getProfile(player);
        assert profile != null;
        if (profile.getProfileState().equals(ProfileState.LOBBY)) event.setCancelled(true);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);
        assert profile != null;
        // Unlike drops and inventory clicks, breaking and placing blocks has no editor exemption.
        if (!profile.getProfileState().equals(ProfileState.LOBBY)) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);
        assert profile != null;
        if (!profile.getProfileState().equals(ProfileState.LOBBY)) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        Profile profile = Profile.getProfile(player);
        assert profile != null;
        if (profile.getProfileState().equals(ProfileState.LOBBY)) {
            if (profile.isEditor()) return;
            event.setCancelled(true);
        }
    }
}
