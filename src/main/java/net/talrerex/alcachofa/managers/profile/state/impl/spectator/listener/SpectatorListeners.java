/*
 * Keeps spectators from changing the game world and turns their hotbar items into actions. Each
 * handler looks up the acting player's Profile and acts only on its ProfileState, mostly
 * SPECTATING, with block breaking also refused in LOBBY. The right-click handlers match the held
 * item against the SpectatorHotbar cache by full ItemStack equality. They then dispatch on the
 * matched item's action string to SpectatorManager menus or to teleports, while the protective
 * handlers simply cancel their event.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.spectator.listener;

import java.util.Objects;
import java.util.stream.Stream;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.managers.profile.state.impl.spectator.SpectatorHotbar;
import net.talrerex.alcachofa.managers.profile.state.impl.spectator.SpectatorHotbarItem;
import net.talrerex.alcachofa.managers.profile.state.impl.spectator.SpectatorManager;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SpectatorListeners implements Listener {

    private final Meetup meetup;
    private final GameManager gameManager;
    private final SpectatorHotbar spectatorHotbar;
    private final SpectatorManager spectatorManager;

    /**
     * Managers are read once here, so Meetup must already hold them when this listener is built,
     * and later replacements are not seen.
     */
    public SpectatorListeners(Meetup meetup) {
        this.meetup = meetup;
        this.gameManager = meetup.getGameManager();
        this.spectatorHotbar = meetup.getSpectatorHotbar();
        this.spectatorManager = meetup.getSpectatorManager();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {

        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);
        // The assert runs only with assertions enabled; otherwise a missing profile surfaces as a
        // NullPointerException on the next line.
        assert profile != null;
        if (!profile.getProfileState().equals(ProfileState.SPECTATING)) {
            return;
        }

        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) || event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            for (SpectatorHotbarItem spectatorHotbarItem : spectatorHotbar.getSpectatorHotbarCache().get().values()) {
                // Objects.equals compares whole stacks, so type, amount and meta must all match
                // the cached item for it to count.
                if (!Objects.equals(event.getItem(), spectatorHotbarItem.getItemStack())) {
                    continue;
                }

                // Action strings are matched case-sensitively here, while INSPECT-INVENTORY below
                // ignores case. A return inside a case ends the whole handler, whereas break only
                // leaves the switch, and the loop goes on through the remaining hotbar items.
                switch (spectatorHotbarItem.getAction()) {
                    case "ALIVE":
                        spectatorManager.openAlivePlayerInventory(player);
                        break;

                    case "RANDOM-PLAYER":
                        if (Profile.getAlivePlayers().size() == 0)
                            return;

                        // Takes the first online player whose profile reports alive, in the order
                        // Utils.getOnlinePlayers supplies them.
                        player.teleport(Utils.getOnlinePlayers().stream().filter(onlinePlayer -> Objects.requireNonNull(Profile.getProfile(onlinePlayer)).isAlive()).findAny().orElse(null));
                        break;

                    case "TELEPORT-CENTER":
                        // The center is fixed at x 0, y 80, z 0 in the world named by the game
                        // manager.
                        player.teleport(new Location(Bukkit.getWorld(meetup.getGameManager().getWorldName()), 0, 80, 0));
                        player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.TELEPORT-CENTER")));
                        break;

                    case "LAST-PVP":
                        if (gameManager.getLastPvP().isEmpty()) {
                            player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.NO-LASTPVP-FOUND")));
                            return;
                        }

                        // Teleport to whichever of the two last fighters is still alive
                        gameManager.getLastPvP().forEach((playerOne, playerTwo) -> {
                            // If both fighters are still alive either may be chosen; if neither
                            // is, this entry causes no teleport.
                            Player aliveFighter = Stream.of(playerOne, playerTwo).filter(candidate -> gameManager.getAlivePlayers().contains(candidate)).findAny().orElse(null);
                            if (aliveFighter != null)
                                player.teleport(aliveFighter.getLocation());
                        });
                        break;

                }
            }
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);

        assert profile != null;
        if (profile.getProfileState().equals(ProfileState.SPECTATING)) {
            event.setCancelled(true);
        }
    }

    /**
     * Only direct player damagers are checked, so damage from a spectator's projectile reaches
     * this handler with the projectile as damager.
     */
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();
            Profile profile = Profile.getProfile(player);

            assert profile != null;
            if (profile.getProfileState().equals(ProfileState.SPECTATING)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);

        assert profile != null;
        // Lobby players are refused block breaking too, not only spectators.
        if (profile.getProfileState().equals(ProfileState.SPECTATING) || profile.getProfileState().equals(ProfileState.LOBBY)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        Profile profile = Profile.getProfile(player);

        assert profile != null;
        // Every inventory click by a spectator is cancelled, which also covers the inventories
        // SpectatorManager opens for them.
        if (profile.getProfileState().equals(ProfileState.SPECTATING)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.getProfile(player);

        assert profile != null;
        // The target type is checked before the profile state, so clicks on non-player entities
        // return early for anyone.
        if (!(event.getRightClicked() instanceof Player))
            return;

        Player clicked = (Player) event.getRightClicked();
        if (!profile.getProfileState().equals(ProfileState.SPECTATING)) {
            return;
        }

        for (SpectatorHotbarItem spectatorHotbarItem : spectatorHotbar.getSpectatorHotbarCache().get().values()) {
            if (!Objects.equals(event.getPlayer().getItemInHand(), spectatorHotbarItem.getItemStack())) {
                continue;
            }

            if (spectatorHotbarItem.getAction().equalsIgnoreCase("INSPECT-INVENTORY")) {

                assert clicked != null;
                Profile clickedProfile = Profile.getProfile(clicked);

                assert clickedProfile != null;
                // Only targets in PLAYING state can be inspected; a spectating or lobby target
                // gets the refusal message.
                if (!clickedProfile.getProfileState().equals(ProfileState.PLAYING)) {
                    player.sendMessage(CC.translate("&cThat player isn't alive"));
                    return;
                }

                spectatorManager.openPlayerInventory(player, clicked);
                // The click is cancelled only after the inventory opens; refusals and non-matching
                // items leave the event uncancelled.
                event.setCancelled(true);
            }
        }
    }
}
