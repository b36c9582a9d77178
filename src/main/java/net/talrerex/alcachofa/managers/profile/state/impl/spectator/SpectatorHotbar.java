/*
 * Builds the spectator hotbar from the ITEMS.SPECTATOR section of the hotbar config and hands it
 * to players. start fills a cache keyed by inventory slot, giveToPlayer reads that cache to fill a
 * player's inventory, and stop empties it. start must therefore run before any items can be given.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.spectator;

import java.util.Map;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.cache.Cache;
import net.talrerex.alcachofa.cache.local.LocalObjectsCache;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.config.ConfigCursor;
import net.talrerex.alcachofa.utils.config.FileConfig;
import net.talrerex.alcachofa.utils.task.TaskUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class SpectatorHotbar {
    private final Meetup meetup;

    private final FileConfig hotbar;
    private final Cache<Integer, SpectatorHotbarItem> spectatorHotbarCache = new LocalObjectsCache<>();

    public SpectatorHotbar(Meetup meetup) {
        this.meetup = meetup;
        this.hotbar = meetup.getHotbarConfig();
    }

    public void start() {
        ConfigCursor configCursor = new ConfigCursor(hotbar, "ITEMS.SPECTATOR");
        for (String key : configCursor.getKeys()) {
            // Moving the cursor into each item's section makes the following relative reads
            // (ENABLED, MATERIAL and the rest) resolve under ITEMS.SPECTATOR.<key>.
            configCursor.setPath("ITEMS.SPECTATOR." + key);
            SpectatorHotbarItem item = new SpectatorHotbarItem();
            item.setEnabled(configCursor.getBoolean("ENABLED"));
            // Material.valueOf throws IllegalArgumentException for a name that is not an exact
            // enum constant, which stops the remaining keys from loading.
            item.setItemStack(new ItemBuilder(Material.valueOf(configCursor.getString("MATERIAL")))
                    .amount(1)
                    .name(configCursor.getString("NAME"))
                    .durability(configCursor.getInt("DATA"))
                    .lore(configCursor.getStringList("LORE"))
                    .build());
            item.setAction(configCursor.getString("ACTION"));
            // The SLOT value becomes the cache key and, later, the inventory index passed to
            // setItem.
            spectatorHotbarCache.add(configCursor.getInt("SLOT"), item);
        }
    }

    public void stop() {
        spectatorHotbarCache.get().clear();
    }

    public void giveToPlayer(Player player) {
        // The inventory is cleared at once, but each enabled item is set 10 ticks later.
        // updateInventory below therefore runs before any item is placed, and the player briefly
        // sees an empty inventory.
        player.getInventory().clear();
        for (Map.Entry<Integer, SpectatorHotbarItem> entry : spectatorHotbarCache.get().entrySet()) {
            if (!entry.getValue().isEnabled()) continue;
            TaskUtil.runTaskLater(() -> player.getInventory().setItem(entry.getKey(), entry.getValue().getItemStack()), 10L);
        }
        player.updateInventory();
    }

    public Meetup getMeetup() {
        return meetup;
    }

    public FileConfig getHotbar() {
        return hotbar;
    }

    public Cache<Integer, SpectatorHotbarItem> getSpectatorHotbarCache() {
        return spectatorHotbarCache;
    }
}
