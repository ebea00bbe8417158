// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** A value that a plug-in sets on an entity under a key. */
public class FixedMetadataValue {

	private final Plugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	public Plugin getOwningPlugin() {
		return owningPlugin;
	}

	public boolean asBoolean() {
		return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.TRUE.equals(value);
	}

	public int asInt() {
		return value instanceof Number ? ((Number) value).intValue() : asBoolean() ? 1 : 0;
	}
}
