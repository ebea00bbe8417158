// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity {

	private boolean op;
	private boolean sneaking;
	private final Set<String> permissions = new HashSet<String>();
	private ItemStack hand;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		super(name, location);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** The live stack in hand, or an AIR stack when the hand is empty. */
	public ItemStack getItemInHand() {
		return hand != null ? hand : new ItemStack(Material.AIR);
	}

	public void setItemInHand(ItemStack stack) {
		hand = stack;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
