// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemDespawnEvent {

	private final Item entity;

	public ItemDespawnEvent(Item entity) {
		this.entity = entity;
	}

	public Item getEntity() {
		return entity;
	}
}
