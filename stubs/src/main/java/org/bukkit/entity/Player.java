// Stand-in for Bukkit's Player (a class here); messages print as "[NAME] text".
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements OfflinePlayer, CommandSender {
	private final Set<UUID> hidden = new HashSet<>();
	private int foodLevel = 20, level;
	private float saturation = 5, exp, flySpeed = 0.1F;
	private boolean allowFlight, flying;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

	public Player(Location location, String name, UUID uuid) { super(EntityType.PLAYER, location, uuid, name); }
	public boolean isOnline() { return Bukkit.getServer() != null && Bukkit.getServer().getOnlinePlayers().contains(this); }
	public Player getPlayer() { return isOnline() ? this : null; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int value) { foodLevel = value; }
	public void setSaturation(float value) { saturation = value; }
	public void setExp(float exp) { this.exp = exp; }
	public void setLevel(int level) { this.level = level; }
	public void hidePlayer(Player player) { if (player != this) hidden.add(player.getUniqueId()); }
	public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }
	public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = Objects.requireNonNull(scoreboard, "Scoreboard cannot be null"); }
	/**
	 * Does nothing; a server resends the inventory to the client.
	 */
	public void updateInventory() { }
	/**
	 * Silent here; a server sends the sound to the client.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) { }
	// The plugin declares no permissions, and Bukkit grants an undeclared one to operators only.
	public boolean hasPermission(String name) { return ((CraftServer) Bukkit.getServer()).isOp(getUniqueId()); }

	public void sendMessage(String message) {
		if (isOnline() && message != null) ((CraftServer) Bukkit.getServer()).print("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	public void setHealth(double health) {
		super.setHealth(health);
		if (health == 0) ((CraftServer) Bukkit.getServer()).die(this);
	}

	public void setGameMode(GameMode mode) {
		super.setGameMode(mode);
		allowFlight = mode == GameMode.CREATIVE;
		flying &= allowFlight;
	}

	public void setAllowFlight(boolean flight) { flying &= flight; allowFlight = flight; }

	public void setFlying(boolean value) {
		if (!allowFlight && value) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = value;
	}

	public void setFlySpeed(float value) {
		// Values below -1 also say too high; Bukkit says too low.
		if (value < -1 || value > 1) throw new IllegalArgumentException(value + " is too high");
		flySpeed = value;
	}
}
