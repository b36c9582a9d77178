/*
 * Base for menus laid out from menu.yml. Each subclass passes its section path, and size, title,
 * an optional glass-pane filler and item looks are read from that section through one cursor.
 */
package net.talrerex.alcachofa.menus;

import java.util.List;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.config.ConfigCursor;
import net.talrerex.alcachofa.utils.menu.Button;
import net.talrerex.alcachofa.utils.menu.Menu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class ConfigMenu extends Menu {
    protected final ConfigCursor cursor;

    public ConfigMenu(String path) {
        this.cursor = new ConfigCursor(Meetup.getInstance().getMenuConfig(), path);
        // The filler is set up only when FILL-BUTTONS.ENABLED is true; its DATA value becomes the
        // pane's durability, which picks the colour.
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
        // Rows times 9 slots per row; ROWS: 3 gives 27.
        return cursor.getInt("ROWS") * 9;
    }

    @Override
    public String getTitle(Player viewer) {
        return cursor.getString("TITLE");
    }

    /**
     * key + ".MATERIAL" must exactly match a Material constant name, or Material.valueOf throws
     * IllegalArgumentException. key + ".DATA" becomes the durability.
     */
    protected ItemStack item(String key, String name, List<String> lore) {
        return new ItemBuilder(Material.valueOf(cursor.getString(key + ".MATERIAL")))
                .name(name)
                .durability(cursor.getInt(key + ".DATA"))
                .lore(lore)
                .build();
    }
}
