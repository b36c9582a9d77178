/*
 * Owns the game world named in settings. The constructor swaps biomes, creates the world and has
 * the console set and fill its border. shrinkBorder raises bedrock walls on a square ring, and
 * deleteWorld unloads the world and wipes its folder, but only once setUsed(true) has been called.
 */
package net.talrerex.alcachofa.managers.world;

import java.io.File;

import lombok.Setter;

import net.talrerex.alcachofa.Meetup;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;

public class WorldManager {
    private final String worldName;
    @Setter private boolean used;

    public WorldManager(Meetup meetup) {
        this.worldName = meetup.getSettingsConfig().getConfig().getString("SETTINGS.WORLDS.DEFAULT.NAME");
        int size = meetup.getSettingsConfig().getConfig().getInt("SETTINGS.WORLDS.DEFAULT.SIZE");

        // The swap runs before createWorld so the new world generates with the remapped biome
        // table.
        meetup.getNms().swapBiomes();
        World world = Bukkit.createWorld(new WorldCreator(worldName));
        meetup.getLogger().info("World " + world.getName() + " loaded.");

        // The same size is passed for both axes, with 0 0 as the center, and the fill command
        // follows in that order.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "wb " + world.getName() + " set " + size + " " + size + " 0 0");
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "wb " + world.getName() + " fill");
    }

    /**
     * The walls follow the square edge at distance size from 0,0. The first loop covers the two
     * full rows at z = -size and z = size, corners included. The second loop covers the two
     * columns at x = ±size, corners excluded, so no column is built twice. Example with size 2: 10
     * columns from the first loop plus 6 from the second gives 16, which is 8 × size.
     */
    public void shrinkBorder(int size, int height) {
        World world = Bukkit.getWorld(worldName);
        for (int i = -size; i <= size; i++) {
            buildWall(world, i, -size, height);
            buildWall(world, i, size, height);
        }
        for (int i = -size + 1; i < size; i++) {
            buildWall(world, -size, i, height);
            buildWall(world, size, i, height);
        }
    }

    private void buildWall(World world, int x, int z, int height) {
        // Each column starts at getHighestBlockYAt, so the wall rises height blocks above the
        // local terrain rather than from a fixed Y.
        int y = world.getHighestBlockYAt(x, z);
        for (int i = 0; i < height; i++) {
            world.getBlockAt(x, y + i, z).setType(Material.BEDROCK);
        }
    }

    public void deleteWorld() {
        World world = Bukkit.getWorld(worldName);
        // Nothing happens unless setUsed(true) was called and the world is still loaded.
        if (!used || world == null) return;
        World fallback = Bukkit.getWorlds().get(0);
        // Players are moved to the spawn of the server's first world, because a world that still
        // has players in it cannot be unloaded.
        world.getPlayers().forEach(player -> player.teleport(fallback.getSpawnLocation()));
        // The world is unloaded without saving, and its folder is deleted only if the unload
        // succeeded.
        if (Bukkit.unloadWorld(world, false)) {
            delete(world.getWorldFolder());
        }
    }

    /**
     * Depth first: children go before their parent, because File.delete cannot remove a directory
     * that is not empty. A null from listFiles (a plain file) skips straight to the delete.
     */
    private void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
