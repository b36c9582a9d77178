/*
 * Holds one lobby hotbar entry: whether it is enabled, the item to show and its action string.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.lobby;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.inventory.ItemStack;

public class LobbyHotbarItem {

    @Getter
    @Setter
    private boolean enabled;

    @Getter
    @Setter
    private ItemStack itemStack;

    @Getter
    @Setter
    private String action;
}
