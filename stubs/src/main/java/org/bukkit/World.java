// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {

	private final Server server;
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** A new item holding a copy of the stack, at a copy of the location, with a pickup delay of 10 ticks. */
	public Item dropItem(Location location, ItemStack stack) {
		return (Item) addEntity(new Item(new Location(this, location.getX(), location.getY(), location.getZ()), stack.clone()));
	}

	public Entity addEntity(Entity entity) {
		entities.add(entity);
		return entity;
	}

	/** The live entities. */
	public List<Entity> getEntities() {
		entities.removeIf(Entity::isDead);
		return entities;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Chunk getChunkAt(int blockX, int blockZ) {
		return new Chunk(this, blockX >> 4, blockZ >> 4);
	}

	/** One game tick: items age, and an item old enough despawns. */
	public void tick() {
		for(Entity e : new ArrayList<Entity>(getEntities())) {
			if(e instanceof Item && ((Item) e).tick()) {
				server.getPluginManager().callEvent(new ItemDespawnEvent((Item) e));
				e.remove();
			}
		}
	}

	@Override
	public String toString() {
		return "World{name=" + name + "}";
	}
}
