// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	public void addItem(ItemStack... items) {
		for(ItemStack item : items)
			contents.add(item.clone());
	}

	public List<ItemStack> getContents() {
		return Collections.unmodifiableList(contents);
	}
}
