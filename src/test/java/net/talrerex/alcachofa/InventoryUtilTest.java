/*
 * Round-trips a 36-slot inventory through serialization and expects an identical array back: empty
 * slots, amounts, durability and display names included.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import net.talrerex.alcachofa.utils.InventoryUtil;
import net.talrerex.alcachofa.utils.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class InventoryUtilTest {

    @Test
    void anInventoryComesBackWithItsEmptySlotsAmountsDataAndNames() {
        ItemStack[] contents = new ItemStack[36];
        // A name that holds ';' and ':' checks that such characters come back intact.
        contents[0] = new ItemBuilder(Material.DIAMOND_SWORD).name("&bSword; of: Kings").build();
        contents[2] = new ItemBuilder(Material.POTION).durability(8193).amount(3).build();
        contents[35] = new ItemStack(Material.GOLDEN_APPLE, 64);
        // Slots 1 and 3 to 34 are null and have to stay null in the result.
        assertArrayEquals(contents, InventoryUtil.deserializeInventory(InventoryUtil.serializeInventory(contents)));
    }
}
