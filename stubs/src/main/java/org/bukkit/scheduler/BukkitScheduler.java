// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

// Each task runs once, on the tick its delay ends.
public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> pending = new TreeMap<>();
	private long currentTick;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		pending.computeIfAbsent(currentTick + delay, tick -> new ArrayList<>()).add(task);
	}

	public void tick() {
		currentTick++;
		while (!pending.isEmpty() && pending.firstKey() <= currentTick) {
			pending.pollFirstEntry().getValue().forEach(Runnable::run);
		}
	}
}
