// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.command;

public interface CommandExecutor {

	/** Returns false to have the sender shown the command's usage. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
