// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short damage) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone(); }
	public boolean hasItemMeta() { return meta != null && !meta.equals(new ItemMeta()); }
	public boolean isSimilar(ItemStack o) { return o != null && type == o.type && durability == o.durability && Objects.equals(getItemMeta(), o.getItemMeta()); }
	public boolean equals(Object o) { return o instanceof ItemStack && amount == ((ItemStack) o).amount && isSimilar((ItemStack) o); }
	public int hashCode() { return Objects.hash(type, amount, durability, getItemMeta()); }
	/**
	 * Always true here, with no check that the meta suits the material, unlike Bukkit.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) { meta = itemMeta == null ? null : itemMeta.clone(); return true; }

	public ItemStack clone() {
		try {
			ItemStack stack = (ItemStack) super.clone();
			stack.meta = meta == null ? null : meta.clone();
			return stack;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}
