// Stand-in for Bukkit's InventoryView (a class here).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
	private final HumanEntity player;
	private final Inventory top;

	public InventoryView(HumanEntity player, Inventory top) { this.player = player; this.top = top; }
	public Inventory getTopInventory() { return top; }
	public HumanEntity getPlayer() { return player; }
}
