// Stand-in for Bukkit's BukkitScheduler (a class here): tasks (async too) run when ticks advance.
package org.bukkit.scheduler;

import java.util.*;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Logger logger;
	private final List<BukkitTask> tasks = new ArrayList<>();
	private int ids, currentTick;

	public BukkitScheduler(Logger logger) { this.logger = logger; }
	public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, period); }
	public void cancelTask(int taskId) { tasks.removeIf(t -> t.id == taskId); }
	public void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }

	private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
		// Throws IllegalStateException here, where Bukkit throws IllegalPluginAccessException.
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
		BukkitTask t = new BukkitTask(plugin, task, ++ids, currentTick + Math.max(1, delay), period == 0 ? 1 : period);
		tasks.add(t);
		return t;
	}

	public void mainThreadHeartbeat(int tick) {
		currentTick = tick;
		for (BukkitTask task; (task = tasks.stream().filter(t -> t.nextRun <= tick).min(Comparator.comparingLong((BukkitTask t) -> t.nextRun).thenComparingInt(t -> t.id)).orElse(null)) != null; ) {
			if (task.period > 0) task.nextRun = tick + task.period;
			else tasks.remove(task);
			try {
				task.task.run();
			} catch (Throwable t) {
				logger.log(Level.WARNING, "Task #" + task.id + " for " + task.plugin + " generated an exception", t);
			}
		}
	}
}
