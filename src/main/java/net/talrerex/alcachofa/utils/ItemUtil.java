/*
 * Small item helpers: one builds a named stack through ItemBuilder, the other replaces the lore on
 * an existing stack.
 */
package net.talrerex.alcachofa.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {

    public static ItemStack createItem(Material material, String name, int amount) {
        return new ItemBuilder(material).amount(amount).name(name).build();
    }

    /**
     * Unlike ItemBuilder.build, this changes the stack it is given and returns that same object.
     */
    public static ItemStack reloreItem(ItemStack itemStack, String... lore) {
        ItemMeta meta = itemStack.getItemMeta();
        meta.setLore(CC.translate(Arrays.asList(lore)));
        itemStack.setItemMeta(meta);
        return itemStack;
    }
}
