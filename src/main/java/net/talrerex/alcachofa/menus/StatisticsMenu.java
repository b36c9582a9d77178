/*
 * Shows one profile's kills, wins, deaths and kill/death ratio as four configurable items in a
 * chest-style menu. Rows, title, slots, materials, names, damage values and lore are all read
 * through a cursor rooted at the "STATISTICS." section of the menu config each time a method runs,
 * so edited values show up on the next rebuild. Each button replaces its own token, such as
 * <kills>, with the live value from the stored profile. Auto-update and update-after-click are
 * switched on so the counts can refresh while the menu stays open.
 */
package net.talrerex.alcachofa.menus;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.config.ConfigCursor;
import net.talrerex.alcachofa.utils.menu.Button;
import net.talrerex.alcachofa.utils.menu.Menu;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StatisticsMenu extends Menu {
    private final FileConfiguration menuConfig;
    /**
     * Every key is read relative to "STATISTICS.", so "ROWS" here reads "STATISTICS.ROWS".
     */
    private final ConfigCursor cursor;
    /**
     * The profile whose numbers are shown, which need not be the viewer; the online players menu
     * passes the profile of whichever player was clicked.
     */
    private final Profile profile;

    public StatisticsMenu(Profile profile) {
        Meetup meetup = Meetup.getInstance();
        this.menuConfig = meetup.getMenuConfig().getConfig();
        this.cursor = new ConfigCursor(meetup.getMenuConfig(), "STATISTICS.");
        this.profile = profile;
        setAutoUpdate(true);
        setUpdateAfterClick(true);
        // Filler panes are set up only when the config enables them; the DATA value becomes the
        // stained glass durability, which selects the pane colour.
        if (cursor.getBoolean("FILL-BUTTONS.ENABLED")) {
            setPlaceholder(true);
            setPlaceholderButton(new Button() {
                @Override
                public ItemStack getButtonItem(Player viewer) {
                    return new ItemBuilder(Material.STAINED_GLASS_PANE)
                            .durability(cursor.getInt("FILL-BUTTONS.DATA"))
                            .build();
                }
            });
        }
    }

    @Override
    public int getSize() {
        // The config holds rows, not slots: ROWS of 3 gives a 27-slot inventory.
        return cursor.getInt("ROWS") * 9;
    }

    @Override
    public String getTitle(Player viewer) {
        return cursor.getString("TITLE");
    }

    @Override
    public Map<Integer, Button> getButtons(Player viewer) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        // Slot numbers come straight from config, and the map keeps one button per key, so two
        // entries sharing a slot leave only the one put later.
        buttons.put(cursor.getInt("KILLS.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                // The lore is re-read and filled on each render, so it shows the profile's count
                // at that moment; replaceAll edits the list returned for this call.
                List<String> lore = cursor.getStringList("KILLS.LORE");
                lore.replaceAll(str -> str.replace("<kills>", String.valueOf(profile.getKills())));
                // Material.valueOf throws IllegalArgumentException unless the configured text
                // exactly matches a Material constant name.
                return new ItemBuilder(Material.valueOf(cursor.getString("KILLS.MATERIAL")))
                        .name(cursor.getString("KILLS.NAME").replace("<kills>", String.valueOf(profile.getKills())))
                        .durability(cursor.getInt("KILLS.DATA"))
                        .lore(lore)
                        .build();
            }
        });

        buttons.put(cursor.getInt("WINS.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                List<String> lore = cursor.getStringList("WINS.LORE");
                lore.replaceAll(str -> str.replace("<wins>", String.valueOf(profile.getWins())));
                return new ItemBuilder(Material.valueOf(cursor.getString("WINS.MATERIAL")))
                        .name(cursor.getString("WINS.NAME").replace("<wins>", String.valueOf(profile.getWins())))
                        .durability(cursor.getInt("WINS.DATA"))
                        .lore(lore)
                        .build();
            }
        });

        buttons.put(cursor.getInt("DEATHS.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                List<String> lore = cursor.getStringList("DEATHS.LORE");
                lore.replaceAll(str -> str.replace("<deaths>", String.valueOf(profile.getDeaths())));
                return new ItemBuilder(Material.valueOf(cursor.getString("DEATHS.MATERIAL")))
                        .name(cursor.getString("DEATHS.NAME").replace("<deaths>", String.valueOf(profile.getDeaths())))
                        .durability(cursor.getInt("DEATHS.DATA"))
                        .lore(lore)
                        .build();
            }
        });

        // The ratio is inserted as the string the profile returns, while the three counters above
        // are turned into text with String.valueOf.
        buttons.put(cursor.getInt("KDR.SLOT"), new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                List<String> lore = cursor.getStringList("KDR.LORE");
                lore.replaceAll(str -> str.replace("<kdr>", profile.getKDR()));
                return new ItemBuilder(Material.valueOf(cursor.getString("KDR.MATERIAL")))
                        .name(cursor.getString("KDR.NAME").replace("<kdr>", profile.getKDR()))
                        .durability(cursor.getInt("KDR.DATA"))
                        .lore(lore)
                        .build();
            }
        });
        return buttons;
    }
    
}
