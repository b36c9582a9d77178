// Stand-in for Bukkit's PlayerInventory (a class here): slots 36-39 are the armour.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
	private int held;

	public PlayerInventory(InventoryHolder player) { super(player, 40, "container.inventory"); }
	public int getSize() { return 36; }
	public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, 36, 40); }
	/**
	 * Gives null for an empty hand; CraftBukkit gives an AIR stack.
	 */
	public ItemStack getItemInHand() { return getItem(held); }
	public void setItemInHand(ItemStack stack) { setItem(held, stack); }
	public int getHeldItemSlot() { return held; }

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		held = slot;
	}

	public void setArmorContents(ItemStack[] armor) {
		if (armor == null) armor = new ItemStack[4];
		if (armor.length > 4) throw new IllegalArgumentException("Invalid inventory size; expected 4 or less");
		for (int i = 0; i < 4; i++) setItem(36 + i, i < armor.length ? armor[i] : null);
	}
}
