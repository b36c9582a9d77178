/*
 * Bootstraps the Meetup plugin: loads the six YAML configs, then builds the managers, hotbars,
 * listeners, commands, the game world and two repeating tasks, keeping them as fields that other
 * code reads through the static instance. The order of onEnable matters because later constructors
 * read earlier fields, for example WorldManager needs the settings config and the NMS helper.
 * onDisable runs the matching shutdown: kits and profiles are saved, the hotbars are stopped, the
 * game world is removed and the Mongo client is closed last.
 */
package net.talrerex.alcachofa;

import lombok.Getter;

import net.talrerex.alcachofa.commands.KitCommand;
import net.talrerex.alcachofa.commands.MeetupCommand;
import net.talrerex.alcachofa.listeners.GameListeners;
import net.talrerex.alcachofa.listeners.PlayerListeners;
import net.talrerex.alcachofa.managers.database.MongoConnector;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.game.state.GameStateManager;
import net.talrerex.alcachofa.managers.kits.Kit;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.impl.lobby.LobbyHotbar;
import net.talrerex.alcachofa.managers.profile.state.impl.lobby.LobbyManager;
import net.talrerex.alcachofa.managers.profile.state.impl.lobby.listener.LobbyListeners;
import net.talrerex.alcachofa.managers.profile.state.impl.spectator.SpectatorHotbar;
import net.talrerex.alcachofa.managers.profile.state.impl.spectator.SpectatorManager;
import net.talrerex.alcachofa.managers.profile.state.impl.spectator.listener.SpectatorListeners;
import net.talrerex.alcachofa.managers.scenarios.ScenarioManager;
import net.talrerex.alcachofa.managers.scenarios.scenarios.NoClean;
import net.talrerex.alcachofa.managers.world.WorldManager;
import net.talrerex.alcachofa.nms.NMS;
import net.talrerex.alcachofa.nms.NMS_v1_8_R3;
import net.talrerex.alcachofa.tasks.VoteTask;
import net.talrerex.alcachofa.utils.board.Board;
import net.talrerex.alcachofa.utils.config.FileConfig;
import net.talrerex.alcachofa.utils.menu.MenuListener;
import net.talrerex.alcachofa.utils.task.TaskUtil;
import net.talrerex.alcachofa.utils.worldborder.WorldBorderCommand;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class Meetup extends JavaPlugin {

    /**
     * Static handle set at the start of onEnable; classes such as Shrink and ConfigMenu reach
     * every manager through it.
     */
    @Getter private static Meetup instance;

    private FileConfig settingsConfig, langConfig, menuConfig, hotbarConfig, scoreboardConfig, kitsConfig;

    private MongoConnector mongoConnector;
    private NMS nms;
    private GameStateManager gameStateManager;
    private ScenarioManager scenarioManager;
    private GameManager gameManager;
    private LobbyHotbar lobbyHotbar;
    private LobbyManager lobbyManager;
    private SpectatorHotbar spectatorHotbar;
    private SpectatorManager spectatorManager;
    private WorldManager worldManager;

    /**
     * Stays false until the final line of onEnable, so anything built earlier in onEnable reads
     * false here.
     */
    private boolean placeholderAPI;

    @Override
    public void onEnable() {
        // Assigned before any manager is built, so constructors that call Meetup.getInstance()
        // during startup get this plugin rather than null.
        instance = this;

        // Configs are created first because the managers built below read from them.
        settingsConfig = new FileConfig(this, "settings.yml");
        langConfig = new FileConfig(this, "lang.yml");
        menuConfig = new FileConfig(this, "menu.yml");
        hotbarConfig = new FileConfig(this, "hotbar.yml");
        scoreboardConfig = new FileConfig(this, "scoreboard.yml");
        kitsConfig = new FileConfig(this, "kits.yml");

        // The Mongo connector is created before Profile.initProfiles() runs, and its client is
        // closed only in onDisable.
        mongoConnector = new MongoConnector(this);
        Profile.initProfiles();

        // The NMS helper must exist before WorldManager, whose constructor calls swapBiomes on it,
        // and before the command registrations below.
        nms = new NMS_v1_8_R3();
        gameStateManager = new GameStateManager();
        scenarioManager = new ScenarioManager(this);
        gameManager = new GameManager(this);
        new NoClean();

        // Each hotbar is started right after it is built; onDisable stops both.
        lobbyHotbar = new LobbyHotbar(this);
        lobbyHotbar.start();
        lobbyManager = new LobbyManager(this);
        spectatorHotbar = new SpectatorHotbar(this);
        spectatorHotbar.start();
        spectatorManager = new SpectatorManager(this);

        Kit.loadKits();

        registerListeners(new PlayerListeners(this), new GameListeners(), new LobbyListeners(this),
                new SpectatorListeners(this), new MenuListener());

        // All three commands share the "alcachofa" prefix in the server command map.
        nms.registerCommand(new KitCommand(), "alcachofa");
        nms.registerCommand(new MeetupCommand(), "alcachofa");
        nms.registerCommand(new WorldBorderCommand(), "alcachofa");

        // Built after configs, NMS and commands; its constructor creates the world and dispatches
        // border commands as the console.
        worldManager = new WorldManager(this);

        // First run after 20 ticks, then every 20 ticks (once per second at the normal tick rate).
        new VoteTask(this).runTaskTimer(this, 20L, 20L);
        // Refreshes every player's sidebar every 2 ticks; Board.updateAll also drops boards of
        // players who went offline.
        TaskUtil.runTaskTimer(Board::updateAll, 2L, 2L);

        // True only if a plugin named PlaceholderAPI is already loaded when this line runs.
        placeholderAPI = getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;
    }

    @Override
    public void onDisable() {
        Kit.saveKits();
        // Saves every profile held in the profile map, online or not.
        Profile.getProfiles().values().forEach(Profile::save);
        lobbyHotbar.stop();
        spectatorHotbar.stop();
        // Removes the world only if it was marked as used; see WorldManager.deleteWorld.
        worldManager.deleteWorld();
        // Closed last, after every save call above has returned.
        mongoConnector.getMongoClient().close();
    }

    /**
     * Registers each listener against this plugin, in the order given.
     */
    private void registerListeners(Listener... listeners) {
        for (Listener listener : listeners) {
            getServer().getPluginManager().registerEvents(listener, this);
        }
    }
}
