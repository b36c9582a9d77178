// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	private static CraftServer server;

	public static Server getServer() { return server; }
	/**
	 * Replaces any earlier server and casts it to CraftServer, unlike Bukkit, which throws once a
	 * server is already set.
	 */
	public static void setServer(Server server) { Bukkit.server = (CraftServer) server; }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static List<World> getWorlds() { return server.getWorlds(); }
	public static World createWorld(WorldCreator creator) { return server.createWorld(creator); }
	public static boolean unloadWorld(World world, boolean save) { return server.unloadWorld(world, save); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }
	public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }
	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
	public static void shutdown() { server.shutdown(); }
}
