// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
