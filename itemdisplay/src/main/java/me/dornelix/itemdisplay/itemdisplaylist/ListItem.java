/*
 * One display's record: owner name, world name, entity, location, ID (-1 once removed), pickable
 * flag.
 */
package me.dornelix.itemdisplay.itemdisplaylist;

import org.bukkit.Location;
import org.bukkit.entity.Item;

public class ListItem {

	public String player;
	public String world;
	public Item item;
	public Location loc;
	public int ID;
	public boolean pickable;
}
