// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	/** Every message this player got, in order: what the player's chat window shows. */
	public final List<String> messages = new ArrayList<String>();
	private final String name;
	private final Set<String> permissions;
	/** Names of the players hidden from this one; like the host, it keeps them hidden across their rejoin. */
	private final Set<String> hidden = new LinkedHashSet<String>();
	private int foodLevel = 20;
	private boolean allowFlight;
	private boolean flying;

	/** permissions: the lower-case nodes granted to this player's name. */
	public Player(String name, Location location, Set<String> permissions) {
		super(location);
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node.toLowerCase());
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player.getName());
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	/**
	 * Unlike Bukkit, false here leaves flying set.
	 */
	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Unlike Bukkit, no error when flight is not allowed.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}
}
