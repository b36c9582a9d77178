/*
 * Fluent builder for a single ItemStack, with amount, colour-translated name and lore, and
 * durability. build returns a copy.
 */
package net.talrerex.alcachofa.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final ItemStack itemStack;

    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
    }

    public ItemBuilder amount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    public ItemBuilder name(String name) {
        ItemMeta meta = itemStack.getItemMeta();
        // Names pass through CC.translate, so '&' colour codes work.
        meta.setDisplayName(CC.translate(name));
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemBuilder durability(int durability) {
        // The int is cast to short, so values outside the short range wrap.
        itemStack.setDurability((short) durability);
        return this;
    }

    public ItemBuilder lore(List<String> lore) {
        // A null lore leaves the item as it is.
        if (lore == null) return this;
        ItemMeta meta = itemStack.getItemMeta();
        meta.setLore(CC.translate(lore));
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStack build() {
        // Returns a clone, so calling the builder again does not change items it already returned.
        return itemStack.clone();
    }
}
