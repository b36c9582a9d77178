/*
 * Holds the state of one match: timings and limits read from config, the border size and shrink
 * list, the winner, a player-to-player PvP map and the chosen scenario. Other code reads and
 * advances most of this through plain getters and setters. The constructor loads the settings and
 * puts the game into VOTING. start() later switches it to INGAME, enables the most-voted scenario,
 * runs GameTask once per second, and gives each online player a random kit and a PLAYING profile.
 * checkWinner() fires GameWinnerEvent once exactly one profile is counted alive.
 */
package net.talrerex.alcachofa.managers.game;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.events.GameStartEvent;
import net.talrerex.alcachofa.managers.events.GameWinnerEvent;
import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.kits.Kit;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.managers.scenarios.Scenario;
import net.talrerex.alcachofa.managers.world.shrink.Shrink;
import net.talrerex.alcachofa.tasks.GameTask;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GameManager {

    private final Meetup meetup;
    /**
     * Picks each player's kit in start(). Because it is volatile, a generator swapped in through
     * setRandom is seen by every thread.
     */
    private volatile SecureRandom random = new SecureRandom();

    private final ItemStack goldenHead;

    private String worldName;

    /**
     * gameTime, borderTime, initialPlayers and scatteredPlayers are not set from config, so they
     * stay 0 until a setter runs; start() sets initialPlayers.
     */
    private int gameTime, borderTime, timePerShrink, borderSize, minimumPlayersToStart,
            initialPlayers, voteTime, closeTime, startSeconds, scatteredPlayers;

    private Player winner;
    private Shrink shrink;

    /**
     * fillFinished starts true while the other two flags start false; only the setters below
     * change them.
     */
    private boolean fillFinished = true, borderTimeAlready = false, canStartCountdown = false;

    private List<String> borderShrinks;
    private List<Player> alivePlayers;

    /**
     * Maps one Player to another; the map starts empty and is filled by callers through getLastPvP
     * or replaced by setLastPvP.
     */
    private HashMap<Player, Player> lastPvP;

    private Scenario enabledScenario = null;

    public GameManager(Meetup meetup) {
        this.meetup = meetup;
        this.worldName = meetup.getSettingsConfig().getConfig().getString("SETTINGS.WORLDS.DEFAULT.NAME");
        // Needs meetup's GameStateManager to exist already, because the game enters VOTING before
        // any other setting is read.
        meetup.getGameStateManager().setCurrentGameState(GameState.VOTING);

        this.goldenHead = new ItemBuilder(Material.GOLDEN_APPLE)
                .name(meetup.getSettingsConfig().getConfig().getString("SETTINGS.GOLDEN-HEAD"))
                .build();
        this.borderSize = meetup.getSettingsConfig().getConfig().getInt("SETTINGS.WORLDS.DEFAULT.SIZE");
        this.timePerShrink = meetup.getSettingsConfig().getConfig().getInt("SETTINGS.WORLDS.DEFAULT.BORDER.SHRINK-EVERY");
        this.borderShrinks = meetup.getSettingsConfig().getConfig().getStringList("SETTINGS.WORLDS.DEFAULT.BORDER.SHRINKS");
        // Drops every shrink size that is not smaller than the border. For example, with a size of
        // 100 and shrinks ["150","100","75","50"], the list left is ["75","50"]. The loop walks a
        // list read again from the config while removing from borderShrinks, so the loop and the
        // removals work on different lists. An entry that is not a number makes parseInt throw.
        if (!borderShrinks.isEmpty()) {
            meetup.getSettingsConfig().getConfig().getStringList("SETTINGS.WORLDS.DEFAULT.BORDER.SHRINKS").forEach(shrink -> {
                if (Integer.parseInt(shrink) >= borderSize) borderShrinks.remove(shrink);
            });
        }

        this.closeTime = meetup.getSettingsConfig().getConfig().getInt("SETTINGS.CLOSE.TIME");
        this.voteTime = meetup.getSettingsConfig().getConfig().getInt("SETTINGS.VOTE-TIME");
        this.startSeconds = meetup.getSettingsConfig().getConfig().getInt("SETTINGS.COUNTDOWN-START");
        this.minimumPlayersToStart = meetup.getSettingsConfig().getConfig().getInt("SETTINGS.MINIMUM-PLAYERS-TO-START");

        this.alivePlayers = Lists.newArrayList();
        this.lastPvP = Maps.newHashMap();
    }

    public void start() {
        // Zero delay and a 20-tick period: GameTask runs right away and then about once per second
        // at the normal 20 ticks per second.
        new GameTask().runTaskTimer(meetup, 0L, 20L);

        // get(0) throws if there are no scenarios. The assert below is checked only when the JVM
        // runs with assertions enabled; otherwise a null scenario fails at enable().
        Scenario scenario = meetup.getScenarioManager().getMostVoted().get(0);

        assert scenario != null;

        scenario.enable();
        setEnabledScenario(scenario);
        meetup.getWorldManager().setUsed(true);
        // The state becomes INGAME before GameStartEvent fires, so listeners of that event already
        // see INGAME.
        meetup.getGameStateManager().setCurrentGameState(GameState.INGAME);

        Bukkit.getPluginManager().callEvent(new GameStartEvent());

        for (Player player : Utils.getOnlinePlayers()) {
            meetup.getNms().removeVehicle(player);

            player.getInventory().clear();

            // With no kits, the inventory stays empty after clear(). nextInt(size) gives an index
            // from 0 to size-1, so with 3 kits it picks 0, 1 or 2.
            if (!Kit.getKits().isEmpty()) {
                Kit kit = Kit.getKits().get(random.nextInt(Kit.getKits().size()));

                player.getInventory().setContents(kit.getContents());
                player.getInventory().setArmorContents(kit.getArmor());
                player.updateInventory();
            }

            // Like the scenario assert, this check runs only with assertions enabled; a player
            // without a profile would otherwise throw at setAlive.
            Profile profile = Profile.getProfile(player);
            assert profile != null;

            profile.setAlive(true);

            profile.setProfileState(ProfileState.PLAYING);
        }
        // Counts the server's online players after the loop has run; that number is stored as the
        // starting player count.
        setInitialPlayers(Bukkit.getServer().getOnlinePlayers().size());
    }

    public void checkWinner() {
        // Runs only when exactly one profile is alive. The winner is looked up by UUID, and
        // Bukkit.getPlayer returns null for a player who is not online, so that null would be
        // stored and passed to the event.
        if (getAmountOfAlivePlayers() == 1) {
            Profile.getAlivePlayers().forEach(winner -> {
                Player player = Bukkit.getPlayer(winner.getUuid());

                setWinner(player);

                Bukkit.getPluginManager().callEvent(new GameWinnerEvent(player));
            });
        }
    }

    public List<Player> getAlivePlayers() {
        return Utils.getOnlinePlayers().stream()
                .filter(player -> Objects.requireNonNull(Profile.getProfile(player)).getProfileState().equals(ProfileState.PLAYING))
                .collect(Collectors.toList());
    }

    public int getAmountOfAlivePlayers() {
        // Counts every stored profile marked alive, not only online players, so the result can
        // differ from getAlivePlayers().size().
        return (int) Profile.getProfiles().values().stream().filter(Profile::isAlive).count();
    }

    public List<Player> getSpectators() {
        return Utils.getOnlinePlayers().stream()
                .filter(player -> Objects.requireNonNull(Profile.getProfile(player)).getProfileState().equals(ProfileState.SPECTATING))
                .collect(Collectors.toList());
    }

    public Meetup getMeetup() {
        return meetup;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public ItemStack getGoldenHead() {
        return goldenHead;
    }

    public String getWorldName() {
        return worldName;
    }

    public int getGameTime() {
        return gameTime;
    }

    public int getBorderTime() {
        return borderTime;
    }

    public int getTimePerShrink() {
        return timePerShrink;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getMinimumPlayersToStart() {
        return minimumPlayersToStart;
    }

    public int getInitialPlayers() {
        return initialPlayers;
    }

    public int getVoteTime() {
        return voteTime;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public int getStartSeconds() {
        return startSeconds;
    }

    public int getScatteredPlayers() {
        return scatteredPlayers;
    }

    public Player getWinner() {
        return winner;
    }

    public Shrink getShrink() {
        return shrink;
    }

    public boolean isFillFinished() {
        return fillFinished;
    }

    public boolean isBorderTimeAlready() {
        return borderTimeAlready;
    }

    public boolean isCanStartCountdown() {
        return canStartCountdown;
    }

    public List<String> getBorderShrinks() {
        // Returns the field itself, so changes callers make to the list change this manager's
        // shrink list.
        return borderShrinks;
    }

    public HashMap<Player, Player> getLastPvP() {
        // Returns the live map, so callers add and read entries directly on it.
        return lastPvP;
    }

    public Scenario getEnabledScenario() {
        return enabledScenario;
    }

    public void setRandom(SecureRandom random) {
        this.random = random;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }

    public void setBorderTime(int borderTime) {
        this.borderTime = borderTime;
    }

    public void setTimePerShrink(int timePerShrink) {
        this.timePerShrink = timePerShrink;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public void setMinimumPlayersToStart(int minimumPlayersToStart) {
        this.minimumPlayersToStart = minimumPlayersToStart;
    }

    public void setInitialPlayers(int initialPlayers) {
        this.initialPlayers = initialPlayers;
    }

    public void setVoteTime(int voteTime) {
        this.voteTime = voteTime;
    }

    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public void setStartSeconds(int startSeconds) {
        this.startSeconds = startSeconds;
    }

    public void setScatteredPlayers(int scatteredPlayers) {
        this.scatteredPlayers = scatteredPlayers;
    }

    public void setWinner(Player winner) {
        this.winner = winner;
    }

    public void setShrink(Shrink shrink) {
        this.shrink = shrink;
    }

    public void setFillFinished(boolean fillFinished) {
        this.fillFinished = fillFinished;
    }

    public void setBorderTimeAlready(boolean borderTimeAlready) {
        this.borderTimeAlready = borderTimeAlready;
    }

    public void setCanStartCountdown(boolean canStartCountdown) {
        this.canStartCountdown = canStartCountdown;
    }

    public void setBorderShrinks(List<String> borderShrinks) {
        this.borderShrinks = borderShrinks;
    }

    public void setAlivePlayers(List<Player> alivePlayers) {
        this.alivePlayers = alivePlayers;
    }

    public void setLastPvP(HashMap<Player, Player> lastPvP) {
        this.lastPvP = lastPvP;
    }

    public void setEnabledScenario(Scenario enabledScenario) {
        this.enabledScenario = enabledScenario;
    }

}
