// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
