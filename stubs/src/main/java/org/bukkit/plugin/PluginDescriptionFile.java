// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.plugin;

/** What a plug-in's plugin.yml says of it. */
public class PluginDescriptionFile {

	private final String name, version, main;

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
}
