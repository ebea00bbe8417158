// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** An item stack lying in the world. */
public class Item extends Entity {

	private final ItemStack stack;
	private Vector velocity = new Vector();
	private int pickupDelay = 10;
	private int age;

	public Item(Location location, ItemStack stack) {
		super("Item", location);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public int getPickupDelay() {
		return pickupDelay;
	}

	public void setPickupDelay(int ticks) {
		pickupDelay = ticks;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	/** One game tick: the pickup delay runs down and the item ages. True once it is 6000 ticks old. */
	public boolean tick() {
		if(pickupDelay > 0)
			pickupDelay--;
		return ++age >= 6000;
	}

	@Override
	public String toString() {
		return "Item{" + stack + " at " + getLocation() + ", velocity " + velocity + "}";
	}
}
