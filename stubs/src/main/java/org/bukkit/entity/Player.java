// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Returns the stored object, so changing it moves this player; Bukkit returns a new copy on
	 * each call.
	 */
	public Location getLocation() {
		return location;
	}
}
