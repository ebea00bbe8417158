// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class; the server creates it, then calls init, then onEnable. */
public abstract class JavaPlugin extends Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private ClassLoader loader;
	private Logger logger;

	public final void init(Server server, PluginDescriptionFile description, ClassLoader loader) {
		this.server = server;
		this.description = description;
		this.loader = loader;
		this.logger = Server.logger("[" + description.getName() + "] ");
	}

	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public Logger getLogger() { return logger; }

	@Override
	public String getName() {
		return description.getName();
	}

	/** plugins/<name> under the working directory. */
	public File getDataFolder() {
		return new File("plugins", getName());
	}

	/** A file packed with the plug-in, or null. */
	public InputStream getResource(String name) {
		return loader.getResourceAsStream(name);
	}

	/** This plug-in's command of that name, or null. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
