// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command that a plug-in declares in its plugin.yml. */
public class PluginCommand extends Command {

	private final Plugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin plugin) {
		super(name, usage);
		this.plugin = plugin;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; on false the sender gets the usage, on an exception an error message. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		try {
			if(executor != null && executor.onCommand(sender, this, label, args))
				return true;
			if(!getUsage().isEmpty())
				sender.sendMessage(getUsage().replace("<command>", label));
		} catch(Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			t.printStackTrace();
		}
		return false;
	}
}
