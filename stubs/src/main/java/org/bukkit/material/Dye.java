// Stand-in for Bukkit's Dye.
package org.bukkit.material;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Dye {
	private byte data;

	public void setColor(DyeColor color) { data = color.getDyeData(); }
	public ItemStack toItemStack() { return new ItemStack(Material.INK_SACK, 0, data); }
}
