/*
 * Menu with two buttons, one that opens the viewer's own statistics and one that opens the online
 * players menu. Each item fills a single placeholder in its configured name and lore.
 */
package net.talrerex.alcachofa.menus;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.menus.submenus.OnlinePlayersMenu;
import net.talrerex.alcachofa.utils.Utils;
import net.talrerex.alcachofa.utils.menu.Button;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MainStatsMenu extends ConfigMenu {
    public MainStatsMenu() {
        super("MAIN-STATS");
    }

    @Override
    public Map<Integer, Button> getButtons(Player viewer) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        buttons.put(cursor.getInt("OWN-STATS.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                // <player> in the name and lore becomes the viewer's name.
                return item("OWN-STATS", "<player>", viewer.getName());
            }

            @Override
            public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
                Profile profile = Profile.getProfile(player);
                // A player with no profile loaded gets no menu.
                if (profile != null) new StatisticsMenu(profile).openMenu(player);
            }
        });

        buttons.put(cursor.getInt("ONLINE-PLAYERS.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                // <online> becomes the current online player count from Utils.
                return item("ONLINE-PLAYERS", "<online>", String.valueOf(Utils.getOnlinePlayers().size()));
            }

            @Override
            public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
                new OnlinePlayersMenu().open(player);
            }
        });

        return buttons;
    }

    /**
     * Overloads ConfigMenu.item. It replaces one placeholder in both NAME and LORE and then hands
     * off to the inherited builder.
     */
    private ItemStack item(String key, String placeholder, String value) {
        List<String> lore = cursor.getStringList(key + ".LORE");
        lore.replaceAll(line -> line.replace(placeholder, value));
        return item(key, cursor.getString(key + ".NAME").replace(placeholder, value), lore);
    }
}
