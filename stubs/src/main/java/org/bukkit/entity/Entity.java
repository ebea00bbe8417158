// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class Entity extends CommandSender {

	private Location location;
	private boolean dead;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<String, FixedMetadataValue>();

	public Entity(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	/** The value set under the key, or an empty list. */
	public List<FixedMetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? Collections.singletonList(metadata.get(key)) : Collections.<FixedMetadataValue>emptyList();
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	/** Removes the value only when that plug-in set it. */
	public void removeMetadata(String key, Plugin owner) {
		metadata.computeIfPresent(key, (k, v) -> v.getOwningPlugin() == owner ? null : v);
	}
}
