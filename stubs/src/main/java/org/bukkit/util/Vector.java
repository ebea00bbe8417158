// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.util;

public class Vector {

	private double x, y, z;

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
