// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the server's clock, which moves only by tick(). */
public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long now;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Rescheduling one Runnable replaces it; Bukkit keeps both.
		tasks.put(task, now + delay);
		return ++lastId;
	}

	/** Moves the clock on by that many ticks, running each task in the tick it falls due. */
	public void tick(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
				if (tasks.get(task) <= now) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}
}
