// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Has no equals, so stacks compare by identity, unlike Bukkit, whose equals compares type, amount,
 * durability and meta.
 */
public class ItemStack implements Cloneable {

	private final Material type;
	private int amount;
	private short durability;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }

	@Override
	public ItemStack clone() {
		try {
			return (ItemStack) super.clone();
		} catch(CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", damage " + durability : "") + "}";
	}
}
