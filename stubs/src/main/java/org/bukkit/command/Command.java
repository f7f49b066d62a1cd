// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.command;

import java.util.List;

/** A command that a plugin declares in its plugin.yml. */
public class Command {
	private final String name;
	private final String usage;
	private final List<String> aliases;

	public Command(String name, String usage, List<String> aliases) {
		this.name = name;
		this.usage = usage;
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		// Null if undeclared; Bukkit gives "/name".
		return usage;
	}

	/** Whether a typed label names this command, under its name or an alias, in any case. */
	public boolean isCalled(String label) {
		for (String alias : aliases) {
			if (alias.equalsIgnoreCase(label)) {
				return true;
			}
		}
		return name.equalsIgnoreCase(label);
	}
}
