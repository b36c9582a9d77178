/*
 * Builds a paged menu with one entry per online player, taken at the moment the slot list is
 * built. Each entry reads its material, name, durability and lore from the "ONLINE-PLAYERS-MENU."
 * config section, replaces <player> with that player's name and colour-translates the text.
 * Clicking an entry opens a StatisticsMenu for that player's profile to the player who clicked. No
 * extra fixed slots are added to each page.
 */
package net.talrerex.alcachofa.menus.submenus;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.menus.StatisticsMenu;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.Utils;
import net.talrerex.alcachofa.utils.aquamenu.menu.SwitchableMenu;
import net.talrerex.alcachofa.utils.aquamenu.slots.Slot;
import net.talrerex.alcachofa.utils.config.ConfigCursor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class OnlinePlayersMenu extends SwitchableMenu {
    private final Meetup meetup = Meetup.getInstance();
    /**
     * Every key is resolved under "ONLINE-PLAYERS-MENU.", so "TITLE" reads
     * "ONLINE-PLAYERS-MENU.TITLE".
     */
    private final ConfigCursor cursor = new ConfigCursor(meetup.getMenuConfig(), "ONLINE-PLAYERS-MENU.");
    public OnlinePlayersMenu() {
        setUpdateInTask(true);
    }

    @Override
    public String getPagesTitle(Player player) {
        return CC.translate(cursor.getString("TITLE"));
    }

    @Override
    public List<Slot> getSwitchableSlots(Player viewer) {
        List<Slot> slots = Lists.newArrayList();
        for (Player onlinePlayer : Utils.getOnlinePlayers()) {
            // The profile is captured when the list is built, so a click opens that profile's
            // statistics even if the list has not been rebuilt since.
            Profile profile = Profile.getProfile(onlinePlayer);
            slots.add(new Slot() {
                @Override
                public ItemStack getItem(Player player) {
                    List<String> lore = cursor.getStringList("PLAYER.LORE");
                    lore.replaceAll(x -> x.replace("<player>", onlinePlayer.getName()));
                    return new ItemBuilder(Material.valueOf(cursor.getString("PLAYER.MATERIAL")))
                            .name(CC.translate(cursor.getString("PLAYER.NAME").replace("<player>", onlinePlayer.getName())))
                            .durability(cursor.getInt("PLAYER.DATA"))
                            .lore(CC.translate(lore))
                            .build();
                }

                @Override
                public int getSlot() {
                    // Every entry reports slot 0; this method gives no entry a distinct position.
                    return 0;
                }

                @Override
                public void onClick(Player player, int slot, ClickType clickType) {
                    // The statistics shown belong to the listed player, while the menu opens for
                    // the clicker.
                    new StatisticsMenu(profile).openMenu(player);
                }
            });
        }
        return slots;
    }

    @Override
    public List<Slot> getEveryMenuSlots(Player player) {
        // An empty list means no buttons are repeated on every page.
        return Collections.emptyList();
    }
}
