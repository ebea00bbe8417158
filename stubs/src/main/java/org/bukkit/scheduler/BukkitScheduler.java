// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long next, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	/** Runs the task delay ticks from now, then every period ticks. Returns the task's number. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** One game tick: runs the tasks that are due. */
	public void tick() {
		tick++;
		for(Task task : new ArrayList<Task>(tasks)) {
			if(task.next <= tick) {
				task.next = tick + task.period;
				try {
					task.runnable.run();
				} catch(Throwable t) {
					System.out.println("[WARNING] A task of " + task.plugin.getName() + " threw:");
					t.printStackTrace();
				}
			}
		}
	}
}
