// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always succeeds here, unlike Bukkit.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
