// Stand-in for Bukkit's BukkitTask (a class here).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Has no getOwner, unlike Bukkit.
 */
public class BukkitTask {
	final Plugin plugin;
	final Runnable task;
	final int id;
	final long period;
	long nextRun;

	BukkitTask(Plugin plugin, Runnable task, int id, long nextRun, long period) {
		this.plugin = plugin;
		this.task = task;
		this.id = id;
		this.nextRun = nextRun;
		this.period = period;
	}

	public int getTaskId() { return id; }
	public void cancel() { Bukkit.getScheduler().cancelTask(id); }
}
