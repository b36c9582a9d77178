// Stand-in for Bukkit's Inventory (a class here).
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;

public class Inventory {
	final ItemStack[] items;
	private final String title;

	/**
	 * The holder is dropped; Bukkit keeps it for getHolder.
	 */
	public Inventory(InventoryHolder holder, int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() { return items.length; }
	public String getTitle() { return title; }
	public ItemStack getItem(int index) { return items[index]; }
	public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType() == Material.AIR ? null : item.clone(); }
	public ItemStack[] getContents() { return Arrays.copyOf(items, getSize()); }
	public void clear() { setContents(new ItemStack[0]); }

	public void setContents(ItemStack[] contents) throws IllegalArgumentException {
		if (getSize() < contents.length) throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
		for (int i = 0; i < getSize(); i++) setItem(i, i < contents.length ? contents[i] : null);
	}
}
