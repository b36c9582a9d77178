/*
 * Holds one spectator hotbar entry as SpectatorHotbar reads it: whether it is given out, the item
 * stack placed in its slot, and the action string kept with it.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.spectator;

import org.bukkit.inventory.ItemStack;

public class SpectatorHotbarItem {
    private boolean enabled;
    private ItemStack itemStack;
    private String action;

    public boolean isEnabled() {
        return enabled;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public String getAction() {
        return action;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
