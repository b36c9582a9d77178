/*
 * Builds the lobby hotbar from the ITEMS.LOBBY section of the hotbar config and hands it to
 * players. start reads each entry into a LobbyHotbarItem and caches it under its configured slot,
 * and stop clears that cache. giveToPlayer clears the player's inventory and then schedules each
 * enabled item into its slot after a delay.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.lobby;

import lombok.Getter;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.cache.Cache;
import net.talrerex.alcachofa.cache.local.LocalObjectsCache;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.config.ConfigCursor;
import net.talrerex.alcachofa.utils.config.FileConfig;
import net.talrerex.alcachofa.utils.task.TaskUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;

@Getter
public class LobbyHotbar {

    private final Meetup meetup;
    private final FileConfig hotbar;
    private final Cache<Integer, LobbyHotbarItem> lobbyHotbarCache = new LocalObjectsCache<>();

    public LobbyHotbar(Meetup meetup) {
        this.meetup = meetup;
        this.hotbar = meetup.getHotbarConfig();
    }

    public void start() {
        ConfigCursor cursor = new ConfigCursor(hotbar, "ITEMS.LOBBY");

        cursor.getKeys().forEach(key -> {
            cursor.setPath("ITEMS.LOBBY." +key);
            final LobbyHotbarItem lobbyHotbarItem = new LobbyHotbarItem();
            lobbyHotbarItem.setEnabled(cursor.getBoolean("ENABLED"));
            // An unknown MATERIAL name makes Material.valueOf throw, and the entries after it are
            // then not loaded.
            lobbyHotbarItem.setItemStack(new ItemBuilder(Material.valueOf(cursor.getString("MATERIAL"))).amount(1).name(cursor.getString("NAME")).durability(cursor.getInt("DATA")).lore(cursor.getStringList("LORE")).build());
            lobbyHotbarItem.setAction(cursor.getString("ACTION"));
            lobbyHotbarCache.add(cursor.getInt("SLOT"), lobbyHotbarItem);
        });
    }

    public void stop() {
        lobbyHotbarCache.get().clear();
    }

    public void giveToPlayer(Player player) {
        player.getInventory().clear();

        lobbyHotbarCache.get().forEach((key, value) -> {
            // Disabled entries stay in the cache but never reach the inventory.
            if (value.isEnabled()) {
                // Items are placed after a 10L delay, so the clear and the updateInventory call
                // below both run before the items arrive.
                TaskUtil.runTaskLater(() -> player.getInventory().setItem(key, value.getItemStack()), 10L);
            }
        });

        player.updateInventory();
    }
}
