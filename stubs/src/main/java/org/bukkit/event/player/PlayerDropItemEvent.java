// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
	public PlayerDropItemEvent(Player player) {
		super(player);
	}
}
