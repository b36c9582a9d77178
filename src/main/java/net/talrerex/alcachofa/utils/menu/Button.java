/*
 * One menu slot: it supplies the item a player sees, and a click does nothing unless a subclass
 * overrides clicked.
 */
package net.talrerex.alcachofa.utils.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public abstract class Button {

    public abstract ItemStack getButtonItem(Player player);

    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
    }
}
