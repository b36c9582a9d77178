/*
 * Turns an ItemStack array into a compact string and back. Only type, amount, durability and
 * display name are written. The two methods share the ';' slot and ':' field layout and must be
 * changed together.
 */
package net.talrerex.alcachofa.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUtil {

    private static final String SLOT_SEPARATOR = ";";
    private static final String FIELD_SEPARATOR = ":";

    public static String serializeInventory(ItemStack[] items) {
        // The layout starts with the array length, then ";" before each slot, and an empty slot
        // leaves an empty field. Example: [64 STONE, null] gives "2;STONE:64:0;".
        StringBuilder builder = new StringBuilder().append(items.length);
        for (ItemStack item : items) {
            builder.append(SLOT_SEPARATOR);
            if (item == null || item.getType() == Material.AIR) continue;
            builder.append(item.getType().name())
                    .append(FIELD_SEPARATOR).append(item.getAmount())
                    .append(FIELD_SEPARATOR).append(item.getDurability());
            if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                // The display name is written in Base64 so that ':' or ';' inside a name cannot
                // break the split when reading back.
                builder.append(FIELD_SEPARATOR).append(Base64.getEncoder()
                        .encodeToString(item.getItemMeta().getDisplayName().getBytes(StandardCharsets.UTF_8)));
            }
        }
        return builder.toString();
    }

    public static ItemStack[] deserializeInventory(String serialized) {
        // A null or empty string gives an empty array, not null.
        if (serialized == null || serialized.isEmpty()) return new ItemStack[0];
        // The limit -1 keeps trailing empty fields, so empty slots at the end still line up with
        // their index.
        String[] slots = serialized.split(SLOT_SEPARATOR, -1);
        // Size comes from the header, and the loop also stops early if fewer slots were written.
        // Slots left unread stay null.
        ItemStack[] items = new ItemStack[Integer.parseInt(slots[0])];
        for (int i = 0; i < items.length && i + 1 < slots.length; i++) {
            if (slots[i + 1].isEmpty()) continue;
            String[] fields = slots[i + 1].split(FIELD_SEPARATOR);
            // An unknown material name or a bad number throws, and the whole call fails.
            ItemStack item = new ItemStack(Material.valueOf(fields[0]), Integer.parseInt(fields[1]), Short.parseShort(fields[2]));
            if (fields.length > 3) {
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(new String(Base64.getDecoder().decode(fields[3]), StandardCharsets.UTF_8));
                item.setItemMeta(meta);
            }
            items[i] = item;
        }
        return items;
    }
}
