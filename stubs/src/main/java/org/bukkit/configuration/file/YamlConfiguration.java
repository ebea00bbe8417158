// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public void load(File file) throws Exception {
		try(Reader in = new FileReader(file)) {
			Map<String, Object> map = new Yaml().load(in);
			values = map != null ? map : new HashMap<String, Object>();
		}
	}
}
