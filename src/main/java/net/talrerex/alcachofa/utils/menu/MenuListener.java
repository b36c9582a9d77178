/*
 * Connects open menus to Bukkit events and a repeating task. Every 20 ticks it redraws each
 * recorded menu marked auto-update whose player is online. Clicks by a player with a recorded menu
 * are cancelled and passed to the button in the clicked top-inventory slot. Closing an inventory
 * or quitting removes the record.
 */
package net.talrerex.alcachofa.utils.menu;

import com.google.common.collect.Maps;

import java.util.UUID;

import net.talrerex.alcachofa.utils.task.TaskUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MenuListener implements Listener {

    public MenuListener() {
        // Iterates a copy because openMenu may put into the shared map while it is being walked.
        TaskUtil.runTaskTimer(() -> Maps.newHashMap(Menu.getOpenMenus()).forEach((uuid, menu) -> {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null && menu.isAutoUpdate()) menu.openMenu(player);
        }), 20L, 20L);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        UUID uuid = player.getUniqueId();
        Menu menu = Menu.getOpenMenus().get(uuid);
        if (menu == null) return;
        // Every click is cancelled before any slot check, including clicks in the player's own
        // inventory, so no item can be moved while a menu is open.
        event.setCancelled(true);

        int slot = event.getRawSlot();
        // Raw slots at or past the top inventory's size belong to the player's inventory, and -999
        // marks a click outside the window; both are ignored.
        if (slot < 0 || slot >= event.getView().getTopInventory().getSize()) return;
        Button button = menu.getButton(slot);
        if (button == null) return;
        button.clicked(player, slot, event.getClick(), event.getHotbarButton());

        // Redraws only if the button did not close the menu or switch the player to another one.
        if (menu.isUpdateAfterClick() && Menu.getOpenMenus().get(uuid) == menu) menu.openMenu(player);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Also runs when openMenu swaps inventories; openMenu records the menu again after
        // opening.
        Menu.getOpenMenus().remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Menu.getOpenMenus().remove(event.getPlayer().getUniqueId());
    }
}
