// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The worlds, players, plug-ins, commands and game ticks of one server. */
public class Server {

	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	public final CommandSender console = new CommandSender("CONSOLE");
	public final Logger logger = logger("");

	public Server() {
		worlds.put("world", new World(this, "world"));
	}

	/** A logger whose lines print to standard output, each after the prefix. */
	public static Logger logger(String prefix) {
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) { System.out.println("[" + r.getLevel() + "] " + prefix + r.getMessage()); }
			public void flush() {}
			public void close() {}
		});
		return logger;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** The online player of that name, in any case, or null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/** A player joins, in world "world". */
	public Player join(String name) {
		Player player = new Player(name, new Location(getWorld("world"), 0.5, 64, 0.5));
		players.put(name.toLowerCase(), player);
		getWorld("world").addEntity(player);
		return player;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void addCommand(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Runs a typed line such as "/itemd p 5" for the sender. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		PluginCommand command = getPluginCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** n game ticks pass: each runs the due tasks, then ages the items of every world. */
	public void tick(int n) {
		for(int i = 0; i < n; i++) {
			scheduler.tick();
			for(World world : worlds.values())
				world.tick();
		}
	}
}
