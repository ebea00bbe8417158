// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, TORCH, APPLE, BREAD, DIAMOND, DIAMOND_SWORD, GOLD_INGOT, IRON_INGOT;

	/** The material of that exact name, or null. */
	public static Material getMaterial(String name) {
		for(Material m : values())
			if(m.name().equals(name))
				return m;
		return null;
	}
}
