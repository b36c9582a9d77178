// Stand-in for CraftBukkit's CraftServer: the server, its players and its console lines.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.*;
import java.net.InetAddress;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;

public final class CraftServer implements Server {
	private final PrintStream out;
	private final File folder;
	private final Runnable onShutdown;
	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager(this);
	private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(logger);
	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final Map<UUID, String> knownNames = new HashMap<>();
	private final Set<UUID> operators = new HashSet<>();
	private int currentTick;
	private boolean running = true;

	public CraftServer(File folder, PrintStream out, Runnable onShutdown) {
		this.folder = folder;
		this.out = out;
		this.onShutdown = onShutdown;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) {
				print((r.getLevel() == Level.SEVERE ? "[ERROR] " : r.getLevel() == Level.WARNING ? "[WARN] " : "") + r.getMessage());
				if (r.getThrown() != null) synchronized (out) { r.getThrown().printStackTrace(out); }
			}

			public void flush() { }
			public void close() { }
		});
		Bukkit.setServer(this);
	}

	public void print(String line) { synchronized (out) { out.println(line); out.flush(); } }
	public SimpleCommandMap getCommandMap() { return commandMap; }
	public boolean isRunning() { return running; }
	public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(players); }
	public List<World> getWorlds() { return new ArrayList<>(worlds); }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public Logger getLogger() { return logger; }
	public boolean isOp(UUID id) { return operators.contains(id); }
	public Player getPlayer(UUID id) { for (Player p : players) if (p.getUniqueId().equals(id)) return p; return null; }

	public Player getPlayer(String name) {
		return players.stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		return getPlayer(id) != null ? getPlayer(id) : new OfflinePlayer() {
			public boolean isOnline() { return getPlayer() != null; }
			public String getName() { return knownNames.get(id); }
			public UUID getUniqueId() { return id; }
			public Player getPlayer() { return CraftServer.this.getPlayer(id); }
		};
	}

	public World getWorld(String name) {
		for (World w : worlds) if (w.getName().equalsIgnoreCase(name)) return w;
		return null;
	}

	public World createWorld(WorldCreator creator) {
		if (getWorld(creator.name()) == null) {
			print("Preparing level \"" + creator.name() + "\"");
			worlds.add(new World(creator.name(), new File(folder, creator.name())));
		}
		return getWorld(creator.name());
	}

	/**
	 * Ignores save and fires no WorldUnloadEvent, which CraftBukkit does; like it, the first world
	 * and worlds with players stay loaded.
	 */
	public boolean unloadWorld(World world, boolean save) {
		return worlds.indexOf(world) > 0 && world.getPlayers().isEmpty() && worlds.remove(world);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (commandMap.dispatch(sender, commandLine)) return true;
		sender.sendMessage(sender instanceof Player ? "Unknown command. Type \"/help\" for help." : "Unknown command. Type \"help\" for help.");
		return false;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		return new Inventory(owner, size, title);
	}

	public void broadcast(String message) {
		for (Player p : new ArrayList<>(players)) p.sendMessage(message);
		console.sendMessage(message);
	}

	public void shutdown() {
		if (!running) return;
		running = false;
		print("Stopping server");
		List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());
		Collections.reverse(plugins);
		for (Plugin plugin : plugins) {
			try {
				((JavaPlugin) plugin).setEnabled(false);
			} catch (Throwable e) {
				logger.log(Level.SEVERE, "Error occurred while disabling " + plugin + " (Is it up to date?)", e);
			}
			scheduler.cancelTasks(plugin);
			HandlerList.unregisterAll(plugin);
		}
		for (Player p : new ArrayList<>(players)) quit(p, "Server closed");
		onShutdown.run();
		Bukkit.setServer(null);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks && running; i++) {
			scheduler.mainThreadHeartbeat(++currentTick);
			for (World w : getWorlds()) w.tick();
		}
	}

	public void execute(String line) {
		line = line.trim();
		if (!running || line.isEmpty() || line.startsWith("#")) return;
		print("> " + line);
		try {
			run(line, line.split(" +"));
		} catch (IllegalStateException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
			print("Error: " + (e instanceof IllegalStateException ? e.getMessage() : "bad or missing argument"));
		} catch (Throwable t) {
			logger.log(Level.SEVERE, "Error running \"" + line + "\"", t);
		}
	}

	private void run(String line, String[] a) {
		int colon = line.indexOf(": ");
		if (colon > 0 && !line.substring(0, colon).contains(" ")) chat(player(line.substring(0, colon)), line.substring(colon + 2));
		else if (a[0].equals("join")) join(a[1]);
		else if (a[0].equals("quit")) quit(player(a[1]), null);
		else if (a[0].equals("wait")) tick((int) Math.round(Double.parseDouble(a[1]) * 20));
		else if (a[0].equals("console")) dispatchCommand(console, line.substring(7).trim().replaceFirst("^/", ""));
		else if (a[0].equals("stop")) shutdown();
		else if (a[0].equals("op")) { operators.add(offlineId(a[1])); print("Made " + a[1] + " a server operator"); }
		else if (a.length < 2 || !"use click close interact hit eat drop break place inventory board".contains(a[1])) throw new IllegalStateException("unknown line");
		else act(player(a[0]), a);
	}

	private void act(Player p, String[] a) {
		PlayerInventory inv = p.getInventory();
		Location at = p.getLocation();
		ItemStack hand = p.getItemInHand();
		switch (a[1]) {
			case "use":
				inv.setHeldItemSlot(Integer.parseInt(a[2]));
				if (p.getItemInHand() == null) throw new IllegalStateException(p.getName() + " holds nothing");
				pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null));
				return;
			case "click":
				int slot = Integer.parseInt(a[2]);
				InventoryView view = p.getOpenInventory();
				if (view.getTopInventory().getTitle().equals("container.crafting")) throw new IllegalStateException(p.getName() + " has no inventory open");
				if (slot < 0 || slot >= view.getTopInventory().getSize() + 36) throw new IllegalStateException("slot " + slot + " is outside the window");
				// The click moves no item, cancelled or not, unlike a real server.
				pluginManager.callEvent(new InventoryClickEvent(view, slot, ClickType.LEFT));
				return;
			case "close": p.closeInventory(); return;
			case "interact": pluginManager.callEvent(new PlayerInteractEntityEvent(p, player(a[2]))); return;
			case "hit":
				Player victim = player(a[2]);
				if (!p.canSee(victim) || victim == p) throw new IllegalStateException(p.getName() + " cannot hit " + victim.getName());
				if (victim.getGameMode() == GameMode.CREATIVE) return;
				EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(p, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, Double.parseDouble(a[3]));
				pluginManager.callEvent(damage);
				if (!damage.isCancelled()) victim.damage(damage.getDamage(), p);
				return;
			case "eat":
				if (hand == null || !EnumSet.of(Material.GOLDEN_APPLE, Material.COOKED_BEEF, Material.POTION).contains(hand.getType())) throw new IllegalStateException(p.getName() + " holds nothing to eat");
				PlayerItemConsumeEvent eat = new PlayerItemConsumeEvent(p, hand);
				pluginManager.callEvent(eat);
				// Only one item is taken: no food, effect or empty bottle follows, unlike the
				// game.
				if (!eat.isCancelled()) takeOne(p);
				return;
			case "drop":
				if (inv.getItem(Integer.parseInt(a[2])) == null) throw new IllegalStateException("slot " + a[2] + " of " + p.getName() + " is empty");
				PlayerDropItemEvent drop = new PlayerDropItemEvent(p);
				pluginManager.callEvent(drop);
				// The whole slot is emptied and no item entity spawns, unlike a real drop.
				if (!drop.isCancelled()) inv.setItem(Integer.parseInt(a[2]), null);
				return;
			case "break":
				int y = at.getWorld().getHighestBlockYAt(at.getBlockX(), at.getBlockZ()) - 1;
				Block block = at.getWorld().getBlockAt(at.getBlockX(), Math.min(y, at.getBlockY() - 1), at.getBlockZ());
				BlockBreakEvent breaking = new BlockBreakEvent(block, p);
				pluginManager.callEvent(breaking);
				// The block turns to air with no drops, unlike a real break.
				if (!breaking.isCancelled()) block.setType(Material.AIR);
				return;
			case "place":
				Block target = at.getWorld().getBlockAt(at.getBlockX() + 1, at.getBlockY(), at.getBlockZ());
				if (hand == null || target.getType() != Material.AIR) throw new IllegalStateException(p.getName() + " cannot place here");
				target.setType(hand.getType());
				BlockPlaceEvent place = new BlockPlaceEvent(target, p);
				pluginManager.callEvent(place);
				if (place.isCancelled()) target.setType(Material.AIR);
				else if (p.getGameMode() != GameMode.CREATIVE) takeOne(p);
				return;
			case "inventory":
				print("Inventory of " + p.getName() + " (held slot " + inv.getHeldItemSlot() + "):");
				for (int i = 0; i < 40; i++) {
					if (inv.getItem(i) != null) print("  " + (i < 36 ? "slot " + i : new String[] {"boots", "leggings", "chestplate", "helmet"}[i - 36]) + ": " + describe(inv.getItem(i)));
				}
				return;
			default:
				List<String> sidebar = p.getScoreboard().getSidebar();
				if (sidebar == null) throw new IllegalStateException(p.getName() + " has no sidebar");
				print("Sidebar of " + p.getName() + ": " + ChatColor.stripColor(sidebar.get(0)));
				for (String e : sidebar.subList(1, sidebar.size())) print("  " + ChatColor.stripColor(e));
		}
	}

	private static void takeOne(Player p) {
		ItemStack hand = p.getItemInHand();
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() <= 0) p.getInventory().setItemInHand(null);
	}

	private Player player(String name) {
		for (Player p : players) if (p.getName().equalsIgnoreCase(name)) return p;
		throw new IllegalStateException(name + " is not online");
	}

	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private void join(String name) {
		for (Player p : players) if (p.getName().equalsIgnoreCase(name)) throw new IllegalStateException(name + " is already online");
		UUID uuid = offlineId(name);
		AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, InetAddress.getLoopbackAddress(), uuid);
		pluginManager.callEvent(pre);
		if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			print(name + " could not join: " + ChatColor.stripColor(pre.getKickMessage()));
			return;
		}
		// No PlayerLoginEvent is fired between pre-login and join, unlike a real login.
		knownNames.put(uuid, name);
		Player player = new Player(worlds.get(0).getSpawnLocation(), name, uuid);
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) broadcast(event.getJoinMessage());
	}

	private void quit(Player player, String reason) {
		if (reason != null) print(player.getName() + " lost connection: " + reason);
		player.closeInventory();
		pluginManager.callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game"));
		player.leaveVehicle();
		player.getWorld().getEntities().remove(player);
		players.remove(player);
		// Fixed text is broadcast, since the event keeps no quit message; in Bukkit listeners can
		// change or clear it.
		broadcast(ChatColor.YELLOW + player.getName() + " left the game");
	}

	private void chat(Player player, String message) {
		if (message.startsWith("/")) {
			dispatchCommand(player, message.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new HashSet<>(players));
		pluginManager.callEvent(event);
		// A listener's changes to format, message or recipients are ignored, unlike Bukkit's chat.
		if (!event.isCancelled()) broadcast("<" + player.getName() + "> " + message);
	}

	public void die(Player player) {
		List<ItemStack> drops = new ArrayList<>(Arrays.asList(player.getInventory().getContents()));
		drops.addAll(Arrays.asList(player.getInventory().getArmorContents()));
		drops.removeIf(Objects::isNull);
		pluginManager.callEvent(new PlayerDeathEvent(player, drops, 0, null));
		// The drop list is never spawned in the world, unlike Bukkit, which drops it when
		// keepInventory is off.
		if (!"true".equals(player.getWorld().getGameRuleValue("keepInventory"))) {
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
		}
		// Respawn is immediate at the first world's spawn with no PlayerRespawnEvent, unlike a
		// real server, where the client asks to respawn.
		if (player.getHealth() > 0) return;
		player.setHealth(20);
		player.setFoodLevel(20);
		player.teleport(worlds.get(0).getSpawnLocation());
		print(player.getName() + " respawned");
	}

	public static String describe(ItemStack item) {
		String s = item.getType() + " x" + item.getAmount() + (item.getDurability() != 0 ? " (data " + item.getDurability() + ")" : "");
		if (item.getItemMeta().hasDisplayName()) s += " \"" + item.getItemMeta().getDisplayName() + "\"";
		if (item.getItemMeta().hasLore()) s += " lore: " + String.join(" | ", item.getItemMeta().getLore());
		return ChatColor.stripColor(s);
	}
}
