// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private static class Handler {
		Plugin plugin;
		Listener listener;
		Method method;
	}

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Loads the plug-in whose plugin.yml the class loader holds: creates its main class, gives it
	 * the server, registers its commands and calls onEnable.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		// Enables the plug-in as part of loading, unlike Bukkit, where loadPlugin only loads and
		// enabling is a later, separate step.
		Map<String, Object> yml;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, description, loader);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		if(commands != null)
			for(Map.Entry<String, Map<String, Object>> c : commands.entrySet())
				server.addCommand(new PluginCommand(c.getKey(), String.valueOf(c.getValue().getOrDefault("usage", "")), plugin));
		plugins.put(description.getName(), plugin);
		server.logger.info("Enabling " + description.getName() + " v" + description.getVersion());
		try {
			plugin.onEnable();
		} catch(Throwable t) {
			server.logger.severe("Error occurred while enabling " + description.getName());
			t.printStackTrace();
		}
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Calls onDisable of each plug-in, then drops their listeners and tasks. */
	public void disablePlugins() {
		// Disables plug-ins in load order, unlike Bukkit, which disables them in reverse order.
		for(JavaPlugin plugin : plugins.values()) {
			server.logger.info("Disabling " + plugin.getName());
			try {
				plugin.onDisable();
			} catch(Throwable t) {
				server.logger.severe("Error occurred while disabling " + plugin.getName());
				t.printStackTrace();
			}
			handlers.removeIf(h -> h.plugin == plugin);
			server.getScheduler().cancelTasks(plugin);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Finds public methods only and silently skips wrong signatures, unlike Bukkit, which also
		// finds non-public handlers and logs an invalid signature.
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				Handler handler = new Handler();
				handler.plugin = plugin;
				handler.listener = listener;
				handler.method = method;
				handlers.add(handler);
			}
		}
	}

	/** Hands the event to each handler that takes its type. */
	public void callEvent(Object event) {
		for(Handler handler : new ArrayList<Handler>(handlers)) {
			if(handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch(InvocationTargetException | IllegalAccessException e) {
					server.logger.severe("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
					(e.getCause() != null ? e.getCause() : e).printStackTrace();
				}
			}
		}
	}
}
