/*
 * Base for menu entries that report their own slot index; it maps Button's item and click calls
 * onto getItem and onClick.
 */
package net.talrerex.alcachofa.utils.aquamenu.slots;

import net.talrerex.alcachofa.utils.menu.Button;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public abstract class Slot extends Button {

    public abstract ItemStack getItem(Player player);

    public abstract int getSlot();

    /**
     * Does nothing by default, so display-only slots only need to override getItem.
     */
    public void onClick(Player player, int slot, ClickType clickType) {
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        return getItem(player);
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // The hotbar button number is not passed on to onClick.
        onClick(player, slot, clickType);
    }
}
