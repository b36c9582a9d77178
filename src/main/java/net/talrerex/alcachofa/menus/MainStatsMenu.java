package net.talrerex.alcachofa.menus;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.menus.submenus.OnlinePlayersMenu;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.Utils;
import net.talrerex.alcachofa.utils.config.ConfigCursor;
import net.talrerex.alcachofa.utils.menu.Button;
import net.talrerex.alcachofa.utils.menu.Menu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MainStatsMenu extends Menu {
    private final ConfigCursor cursor;

    public MainStatsMenu() {
        this.cursor = new ConfigCursor(Meetup.getInstance().getMenuConfig(), "MAIN-STATS");
        if (cursor.getBoolean("FILL-BUTTONS.ENABLED")) {
            setPlaceholder(true);
            setPlaceholderButton(new Button() {
                @Override
                public ItemStack getButtonItem(Player viewer) {
                    return new ItemBuilder(Material.STAINED_GLASS_PANE)
                            .durability(cursor.getInt("FILL-BUTTONS.DATA"))
                            .name(" ")
                            .build();
                }
            });
        }
    }

    @Override
    public int getSize() {
        return cursor.getInt("ROWS") * 9;
    }

    @Override
    public String getTitle(Player viewer) {
        return cursor.getString("TITLE");
    }

    @Override
    public Map<Integer, Button> getButtons(Player viewer) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        buttons.put(cursor.getInt("OWN-STATS.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                return item("OWN-STATS", "<player>", viewer.getName());
            }

            @Override
            public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
                Profile profile = Profile.getProfile(player);
                if (profile != null) new StatisticsMenu(profile).openMenu(player);
            }
        });

        buttons.put(cursor.getInt("ONLINE-PLAYERS.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                return item("ONLINE-PLAYERS", "<online>", String.valueOf(Utils.getOnlinePlayers().size()));
            }

            @Override
            public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
                new OnlinePlayersMenu().open(player);
            }
        });

        return buttons;
    }

    private ItemStack item(String key, String placeholder, String value) {
        List<String> lore = cursor.getStringList(key + ".LORE");
        lore.replaceAll(line -> line.replace(placeholder, value));
        return new ItemBuilder(Material.valueOf(cursor.getString(key + ".MATERIAL")))
                .name(cursor.getString(key + ".NAME").replace(placeholder, value))
                .durability(cursor.getInt(key + ".DATA"))
                .lore(lore)
                .build();
    }
}
