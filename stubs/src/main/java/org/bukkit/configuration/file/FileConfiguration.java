// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class FileConfiguration {

	protected Map<String, Object> values = new HashMap<String, Object>();

	public abstract void load(File file) throws Exception;

	/** The boolean under the key, false when it is missing or no boolean. */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}
}
