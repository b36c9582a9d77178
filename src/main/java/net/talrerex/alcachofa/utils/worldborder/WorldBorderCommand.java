/*
 * Admin command /wb that either sets a world's border, squared to the larger of two radii around a
 * center, or pre-generates every chunk inside the current border. A fill loads a fixed number of
 * chunks per tick on a repeating task and fires start and finish events around the run. The
 * fillTask field allows only one fill at a time per command instance.
 */
package net.talrerex.alcachofa.utils.worldborder;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.utils.worldborder.events.WorldBorderFillFinishedEvent;
import net.talrerex.alcachofa.utils.worldborder.events.WorldBorderFillStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class WorldBorderCommand extends Command {
    /**
     * Chunks loaded per tick during a fill; at 20 ticks a second that is 200 chunks a second.
     */
    private static final int CHUNKS_PER_TICK = 10;

    /**
     * Non-null while a fill runs. The task clears it itself on finishing, which is what lets a new
     * fill start.
     */
    private BukkitRunnable fillTask;

    public WorldBorderCommand() {
        super("wb");
        setPermission("alcachofa.admin");
        setUsage("/wb <world> set <radiusX> <radiusZ> <x> <z> | /wb <world> fill");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // testPermission already tells the sender when permission is missing.
        if (!testPermission(sender)) return true;
        if (args.length < 2) {
            sender.sendMessage("Usage: " + getUsage());
            return true;
        }
        World world = Bukkit.getWorld(args[0]);
        if (world == null) {
            sender.sendMessage("World " + args[0] + " not found.");
            return true;
        }
        // Needs exactly six arguments; any other count falls through to the usage message at the
        // end.
        if (args[1].equalsIgnoreCase("set") && args.length == 6) {
            try {
                // The border is square, so the larger radius wins: radiusX 500 and radiusZ 300
                // give a 1000 by 1000 border.
                int radius = Math.max(Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                WorldBorder border = world.getWorldBorder();
                // All four numbers are parsed before setSize, and both center values before
                // setCenter, so a bad argument leaves the border unchanged.
                border.setCenter(Double.parseDouble(args[4]), Double.parseDouble(args[5]));
                border.setSize(radius * 2);
                sender.sendMessage("Border of " + world.getName() + " set to " + radius * 2 + "x" + radius * 2
                        + " around " + args[4] + ", " + args[5] + ".");
            } catch (NumberFormatException e) {
                sender.sendMessage("Usage: " + getUsage());
            }
            return true;
        }
        if (args[1].equalsIgnoreCase("fill")) {
            fill(sender, world);
            return true;
        }
        sender.sendMessage("Usage: " + getUsage());
        return true;
    }

    private void fill(CommandSender sender, World world) {
        // The check covers all worlds, so a second world cannot be filled until the first
        // finishes.
        if (fillTask != null) {
            sender.sendMessage("A fill is already running.");
            return;
        }
        WorldBorder border = world.getWorldBorder();
        Location center = border.getCenter();
        // Half the side length, so the rectangle spans center plus or minus radius on both axes.
        double radius = border.getSize() / 2;
        // Shifting by 4 turns a block coordinate into a chunk coordinate and floors negatives:
        // center 0 and size 100 give blocks -50 to 50, that is chunks -4 to 3.
        int minX = (int) Math.floor(center.getX() - radius) >> 4;
        int maxX = (int) Math.floor(center.getX() + radius) >> 4;
        int minZ = (int) Math.floor(center.getZ() - radius) >> 4;
        int maxZ = (int) Math.floor(center.getZ() + radius) >> 4;
        // Counts the inclusive rectangle; the example above gives 8 by 8 = 64 chunks.
        int total = (maxX - minX + 1) * (maxZ - minZ + 1);

        Bukkit.getPluginManager().callEvent(new WorldBorderFillStartEvent());
        sender.sendMessage("Filling " + world.getName() + ": " + total + " chunks.");

        fillTask = new BukkitRunnable() {
            private int done;

            @Override
            public void run() {
                // done is an index in row order, so with a width of 8 chunks, done 10 maps to x =
                // minX+2 and z = minZ+1.
                for (int i = 0; i < CHUNKS_PER_TICK && done < total; i++, done++) {
                    int x = minX + done % (maxX - minX + 1);
                    int z = minZ + done / (maxX - minX + 1);
                    world.loadChunk(x, z);
                    // Asks for the chunk to be unloaded again right after generation, so the fill
                    // does not keep every chunk it loads in memory.
                    world.unloadChunkRequest(x, z);
                }
                // The task keeps running until done reaches total; the last tick may load fewer
                // than CHUNKS_PER_TICK chunks.
                if (done < total) return;
                cancel();
                // Cleared so a later /wb fill is accepted.
                fillTask = null;
                sender.sendMessage("Fill of " + world.getName() + " finished: " + total + " chunks.");
                Bukkit.getPluginManager().callEvent(new WorldBorderFillFinishedEvent());
            }
        };
        // Starts one tick later and repeats every tick on the main thread.
        fillTask.runTaskTimer(Meetup.getInstance(), 1L, 1L);
    }
}
