// Stand-in for Bukkit's HumanEntity (a class here).
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class HumanEntity extends LivingEntity implements InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final InventoryView craftingView = new InventoryView(this, new Inventory(this, 5, "container.crafting"));
	private InventoryView openView = craftingView;
	private GameMode gameMode = GameMode.SURVIVAL;

	public HumanEntity(EntityType type, Location location, UUID uuid, String name) {
		super(type, location, uuid);
		this.name = name;
	}

	public String getName() { return name; }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public InventoryView getOpenInventory() { return openView; }

	/**
	 * No InventoryOpenEvent is fired here, unlike Bukkit, so the view always opens; instead the
	 * title and each non-null slot are printed through the server.
	 */
	public InventoryView openInventory(Inventory inventory) {
		if (openView != craftingView) closeInventory();
		openView = new InventoryView(this, inventory);
		CraftServer server = (CraftServer) Bukkit.getServer();
		server.print("[" + name + "] opened \"" + ChatColor.stripColor(inventory.getTitle()) + "\" (" + inventory.getSize() + " slots)");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) server.print("[" + name + "]   slot " + i + ": " + CraftServer.describe(inventory.getItem(i)));
		}
		return openView;
	}

	public void closeInventory() {
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openView));
		openView = craftingView;
	}
}
