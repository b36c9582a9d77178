// Stand-in for Bukkit's ItemMeta (a class here).
package org.bukkit.inventory.meta;

import java.util.*;

/**
 * Only display name and lore are held here; enchantments and item flags are absent.
 */
public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;

	public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public boolean hasLore() { return lore != null && !lore.isEmpty(); }
	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	public int hashCode() { return Objects.hash(hasDisplayName() ? displayName : null, hasLore() ? lore : null); }

	public boolean equals(Object obj) {
		if (!(obj instanceof ItemMeta)) return false;
		ItemMeta o = (ItemMeta) obj;
		return Objects.equals(hasDisplayName() ? displayName : null, o.hasDisplayName() ? o.displayName : null) && Objects.equals(hasLore() ? lore : null, o.hasLore() ? o.lore : null);
	}

	public ItemMeta clone() {
		ItemMeta clone = new ItemMeta();
		clone.displayName = displayName;
		clone.setLore(lore);
		return clone;
	}
}
