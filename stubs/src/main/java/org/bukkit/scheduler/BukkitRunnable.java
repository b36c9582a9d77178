// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private int taskId = -1;

	public void cancel() throws IllegalStateException { Bukkit.getScheduler().cancelTask(getTaskId()); }
	/**
	 * Only delayed and timer scheduling exist here, unlike Bukkit.
	 */
	public BukkitTask runTaskLater(Plugin plugin, long delay) { return schedule(plugin, delay, -1); }
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { return schedule(plugin, delay, period); }

	public int getTaskId() throws IllegalStateException {
		if (taskId == -1) throw new IllegalStateException("Not scheduled yet");
		return taskId;
	}

	private BukkitTask schedule(Plugin plugin, long delay, long period) {
		if (taskId != -1) throw new IllegalStateException("Already scheduled as " + taskId);
		BukkitTask task = period < 0 ? Bukkit.getScheduler().runTaskLater(plugin, this, delay) : Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
		taskId = task.getTaskId();
		return task;
	}
}
