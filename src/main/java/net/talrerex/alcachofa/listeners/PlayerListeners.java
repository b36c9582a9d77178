/*
 * Drives each player's lifecycle in the meetup through Bukkit events, sharing the GameManager and
 * GameStateManager taken from the plugin at construction. Pre-login makes sure a saved Profile
 * exists and refuses entry until the border fill has finished. Join then sets up lobby or
 * spectator handling based on the game state. A death turns the player into a spectator and a quit
 * removes them from spectators; both update stats and call checkWinner. Damage is cancelled for
 * anyone not PLAYING, golden heads grant regeneration, chatting "vote" opens the vote menu, and
 * player-on-player hits record the latest attacker.
 */
package net.talrerex.alcachofa.listeners;

import java.util.Objects;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.game.state.GameStateManager;
import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.menus.VoteMenu;
import net.talrerex.alcachofa.provider.ScoreboardProvider;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.NametagUtil;
import net.talrerex.alcachofa.utils.PlayerUtils;
import net.talrerex.alcachofa.utils.Utils;
import net.talrerex.alcachofa.utils.task.TaskUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerListeners implements Listener {

    private final Meetup meetup;
    private final GameManager gameManager;
    private final GameStateManager gameStateManager;

    /**
     * The managers are read from the plugin only once, so they must already exist when this
     * listener is built.
     */
    public PlayerListeners(Meetup meetup) {
        this.meetup = meetup;
        this.gameManager = meetup.getGameManager();
        this.gameStateManager = meetup.getGameStateManager();
    }

    @EventHandler
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        // Runs off the main thread before the player exists. A profile is created if missing and
        // saved, even when the login is refused below.
        Profile profile = Profile.getProfile(event.getUniqueId());
        if (profile == null) {
            profile = new Profile(event.getUniqueId(), event.getName());
        }
        profile.save();
        // The border-fill listeners set this flag. Until a fill finishes, every login is kicked
        // with this message.
        if (!gameManager.isFillFinished()) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, "The game is not setup already!");
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Suppresses the default join message. The VOTING/SCATTERING branch broadcasts its own.
        event.setJoinMessage(null);
        Player player = event.getPlayer();
        new ScoreboardProvider(player);
        NametagUtil.unregisterNametag(player);

        Profile profile = Profile.getProfile(player);
        assert profile != null;

        // States other than VOTING, SCATTERING and INGAME get only the scoreboard and nametag
        // setup above.
        switch (gameStateManager.getCurrentGameState()) {
            case VOTING:
            case SCATTERING: {
                meetup.getNms().preparePlayer(player);
                player.teleport(PlayerUtils.getScatterLocation());
                meetup.getLobbyManager().giveLobbyHotbar(player);

                TaskUtil.runTaskLater(() -> meetup.getNms().addVehicle(player), 5L);

                // Placeholders are <player>, <online> (the size of Utils.getOnlinePlayers) and
                // <requiredToStart> (from GameManager).
                CC.broadcast(
                        meetup.getLangConfig().getConfig().getString("PLAYER.JOINED")
                                .replace("<player>", player.getName())
                                .replace("<online>", String.valueOf(Utils.getOnlinePlayers().size()))
                                .replace("<requiredToStart>", String.valueOf(gameManager.getMinimumPlayersToStart()))
                );

                // Visibility is restored in both directions: the joiner sees every online player,
                // and every online player sees the joiner.
                TaskUtil.run(() -> {
                    Utils.getOnlinePlayers().stream()
                            .filter(online -> !player.canSee(online))
                            .forEach(player::showPlayer);

                    Utils.getOnlinePlayers().stream()
                            .filter(online -> !online.canSee(player))
                            .forEach(online -> online.showPlayer(player));
                });
            }
            break;

            case INGAME: {
                meetup.getSpectatorManager().addSpectator(player);
                // Late joiners become spectators placed 20 blocks above the highest block at 0,0
                // in the game world. For example, a highest block at y=64 puts them at y=84.
                player.teleport(new Location(Bukkit.getWorld(gameManager.getWorldName()), 0, Bukkit.getWorld(gameManager.getWorldName()).getHighestBlockYAt(0, 0) + 20, 0));
                // After 5 ticks, if the joiner is still spectating, the other spectators are
                // hidden from them. requireNonNull throws if any online player has no profile.
                TaskUtil.runTaskLater(() -> {
                    if (Objects.requireNonNull(Profile.getProfile(player)).getProfileState().equals(ProfileState.SPECTATING)) {
                        Utils.getOnlinePlayers().stream()
                                .filter(other -> Objects.requireNonNull(Profile.getProfile(other)).getProfileState().equals(ProfileState.SPECTATING))
                                .forEach(player::hidePlayer);
                    }
                }, 5L);
            }
            break;
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        Player killer = event.getEntity().getKiller();

        // Health is set back to full and the player is teleported to their own location before
        // becoming a spectator. No experience is dropped.
        player.setHealth(20.0D);
        player.teleport(player.getLocation());
        event.setDroppedExp(0);

        Profile deathProfile = Profile.getProfile(player);

        assert deathProfile != null;

        deathProfile.setProfileState(ProfileState.SPECTATING);
        meetup.getSpectatorManager().addSpectator(player);

        deathProfile.setDeaths(deathProfile.getDeaths() + 1);

        // Kill counters are credited whenever a killer exists, including when that killer is the
        // dying player.
        if (killer != null) {
            Profile killerProfile = Profile.getProfile(killer);

            assert killerProfile != null;

            killerProfile.setGameKills(killerProfile.getGameKills() + 1);
            killerProfile.setKills(killerProfile.getKills() + 1);
        }

        // Elo and fireworks need a killer other than the victim, checked by object reference.
        if (killer != null && killer != player) {
            Utils.calculateElo(player, killer);
            Utils.playFireworks(killer.getLocation().clone());
        }

        // Alive is cleared last, so checkWinner sees this player as out.
        deathProfile.setAlive(false);
        gameManager.checkWinner();
    }

    @EventHandler
    public void onPlayerItemConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();

        // Only items similar to the golden head count. Any current regeneration is removed first
        // so that the new effect applies: 200 ticks, 10 seconds, at amplifier 1, which is level
        // II.
        if (event.getItem().isSimilar(gameManager.getGoldenHead())) {
            player.removePotionEffect(PotionEffectType.REGENERATION);
            player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 1));
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Profile profile = Profile.getProfile(event.getPlayer());
        assert profile != null;

        Player player = event.getPlayer();
        // Spectator removal and profile.destroy run first. Game kills are then reset on the
        // profile object still held here.
        meetup.getSpectatorManager().removeSpectator(player);
        profile.destroy();

        profile.setGameKills(0);

        // If the countdown is allowed and the reported online count falls below the minimum, it is
        // switched off. For example, a minimum of 4 with 3 online stops it.
        if (gameManager.isCanStartCountdown()) {
            if (Utils.getOnlinePlayers().size() < gameManager.getMinimumPlayersToStart()) {
                System.out.println("a");
                gameManager.setCanStartCountdown(false);
            }
        }
        // Marking the player dead lets checkWinner treat a quit like an elimination.
        if (profile.isAlive()) {
            profile.setAlive(false);
        }

        gameManager.checkWinner();
    }

    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        // Matches only a whole message of "vote", in any letter case. The message is cancelled, so
        // it never reaches chat.
        if (event.getMessage().equalsIgnoreCase("vote")) {
            new VoteMenu().openMenu(event.getPlayer());
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        // Any player whose profile is not PLAYING, such as a SPECTATING player, takes no damage at
        // all.
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            Profile profile = Profile.getProfile(player);
            assert profile != null;
            if (!profile.getProfileState().equals(ProfileState.PLAYING)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onEntityDamageByBlock(EntityDamageByBlockEvent event) {
        // Applies the same rule to damage caused by blocks.
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            Profile profile = Profile.getProfile(player);
            assert profile != null;
            if (!profile.getProfileState().equals(ProfileState.PLAYING)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Hits are tracked only while the game is INGAME.
        if (!this.gameStateManager.getCurrentGameState().equals(GameState.INGAME)) {
            return;
        }

        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player damager = (Player) event.getDamager();
            Player player = (Player) event.getEntity();

            // Clearing first keeps a single entry: the last victim mapped to the player who hit
            // them. A projectile's damager is not a Player, so those hits are not recorded.
            this.gameManager.getLastPvP().clear();
            this.gameManager.getLastPvP().put(player, damager);
        }
    }

}
