/*
 * Reacts to the game's own events. A border shrink resizes the meetup world's border, both by
 * console command and through the world manager, and lifts players caught outside it. A winner
 * event ends the game, credits the winner's wins and Elo, and starts a once-per-second countdown
 * that shuts the server down. Border-fill start and finish events flip GameManager's fill-finished
 * flag, which the pre-login handler checks.
 */
package net.talrerex.alcachofa.listeners;

import java.util.ArrayList;
import java.util.List;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.events.BorderShrinkEvent;
import net.talrerex.alcachofa.managers.events.GameWinnerEvent;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.game.state.GameStateManager;
import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.world.WorldManager;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.MathUtil;
import net.talrerex.alcachofa.utils.Utils;
import net.talrerex.alcachofa.utils.config.ConfigCursor;
import net.talrerex.alcachofa.utils.task.TaskUtil;
import net.talrerex.alcachofa.utils.worldborder.events.WorldBorderFillFinishedEvent;
import net.talrerex.alcachofa.utils.worldborder.events.WorldBorderFillStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class GameListeners implements Listener {

    @EventHandler
    public void onBorderShrink(BorderShrinkEvent event) {
        final GameManager gameManager = Meetup.getInstance().getGameManager();
        final WorldManager worldManager = Meetup.getInstance().getWorldManager();

        final World meetupWorld = Bukkit.getWorld(gameManager.getWorldName());

        List<Player> outsidePlayers = new ArrayList<>();

        // Players outside are collected before the border changes. The border is a square around
        // 0,0: with a new border of 100, a player at x=-120 gives |x|=120>100 and counts as
        // outside, while a player at exactly 100 does not.
        Profile.getProfiles().forEach((uuid, profile) -> {
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);
            if (offlinePlayer.isOnline()) {
                Player player = Bukkit.getPlayer(offlinePlayer.getUniqueId());

                int x = Math.abs(player.getLocation().getBlockX());
                int z = Math.abs(player.getLocation().getBlockZ());

                if (z > event.getNewBorder() || x > event.getNewBorder())
                    outsidePlayers.add(player);
            }
        });

        // Runs the world border command as console, with newBorder as the radius on both axes and
        // the center at 0,0.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "wb " + meetupWorld.getName() + " set " + event.getNewBorder() + " " + event.getNewBorder() + " 0 0");

        ConfigCursor cursor = new ConfigCursor(Meetup.getInstance().getSettingsConfig(), "SETTINGS.WORLDS.DEFAULT.BORDER");

        // The second argument is read from SETTINGS.WORLDS.DEFAULT.BORDER.HEIGHT and falls back to
        // 5 when that key is absent.
        worldManager.shrinkBorder(event.getNewBorder(), cursor.exists("HEIGHT") ? cursor.getInt("HEIGHT") : 5);

        // Once the new border exists, each collected player is moved two blocks above where they
        // currently stand.
        outsidePlayers.forEach(player -> {
            Location location = player.getLocation();
            player.teleport(location.clone().add(0, 2, 0));
        });
    }

    @EventHandler
    public void onGameWinner(GameWinnerEvent event) {
        final GameStateManager gameStateManager = Meetup.getInstance().getGameStateManager();
        final GameManager gameManager = Meetup.getInstance().getGameManager();

        Player player = event.getWinner();
        Profile profile = Profile.getProfile(player);

        assert profile != null;

        gameStateManager.setCurrentGameState(GameState.ENDING);

        // The old Elo is kept so the rank event receives both values. For example, 1000 with
        // WIN-FOR-ELO set to 25 passes 1000 and 1025.
        int oldWinnerElo = profile.getElo();

        profile.setWins(profile.getWins() + 1);
        profile.setElo(profile.getElo() + Meetup.getInstance().getSettingsConfig().getConfig().getInt("SETTINGS.WIN-FOR-ELO"));

        Utils.callRankEvent(player, oldWinnerElo, profile.getElo());

        CC.broadcast(Meetup.getInstance().getLangConfig().getConfig().getString("GAME.WIN").replace("<player>", player.getName()));

        // Runs immediately and then every 20 ticks, which is one second at the normal tick rate.
        // Each run lowers closeTime first, so a closeTime of 10 shuts the server down on the tenth
        // run. A broadcast is sent whenever the new value is in the parsed BROADCAST-ON set.
        TaskUtil.runTaskTimer(() -> {
            gameManager.setCloseTime(gameManager.getCloseTime() - 1);

            if (gameManager.getCloseTime() == 0) {
                Bukkit.shutdown();
                return;
            }

            if (MathUtil.deserialize(Meetup.getInstance().getSettingsConfig().getConfig().getString("SETTINGS.CLOSE.BROADCAST-ON")).contains(gameManager.getCloseTime())) {
                CC.broadcast(Meetup.getInstance().getSettingsConfig().getConfig().getString("SETTINGS.CLOSE.BROADCAST").replace("<time>", String.valueOf(gameManager.getCloseTime())));
            }
        }, 0L, 20L);
    }

    @EventHandler
    public void onWorldBorderFillFinished(WorldBorderFillFinishedEvent event) {
        final GameManager gameManager = Meetup.getInstance().getGameManager();

        // Set once a fill completes. The pre-login handler refuses every login while this flag is
        // false.
        gameManager.setFillFinished(true);
    }

    @EventHandler
    public void onWorldBorderFillStart(WorldBorderFillStartEvent event) {
        final GameManager gameManager = Meetup.getInstance().getGameManager();

        // Cleared whenever a fill starts, so logins are refused again until that fill finishes.
        gameManager.setFillFinished(false);
    }

}
