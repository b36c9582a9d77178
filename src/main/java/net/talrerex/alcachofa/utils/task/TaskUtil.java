/*
 * Shortcuts onto the Bukkit scheduler with Meetup.getInstance() as the owning plugin. Delays and
 * periods are in server ticks, and only runTaskLaterAsync runs off the main thread.
 */
package net.talrerex.alcachofa.utils.task;

import net.talrerex.alcachofa.Meetup;

import org.bukkit.Bukkit;

public class TaskUtil {

    public static void run(Runnable runnable) {
        Bukkit.getScheduler().runTask(Meetup.getInstance(), runnable);
    }

    public static void runTaskLater(Runnable runnable, long delay) {
        Bukkit.getScheduler().runTaskLater(Meetup.getInstance(), runnable, delay);
    }

    public static void runTaskTimer(Runnable runnable, long delay, long period) {
        Bukkit.getScheduler().runTaskTimer(Meetup.getInstance(), runnable, delay, period);
    }

    public static void runTaskLaterAsync(Runnable runnable, long delay) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(Meetup.getInstance(), runnable, delay);
    }
}
