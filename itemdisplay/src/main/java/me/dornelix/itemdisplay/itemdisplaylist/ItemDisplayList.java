/*
 * Holds every display entry in a linked list, plus an ID counter starting at 0 and the zero
 * velocity used for respawned drops.
 */
package me.dornelix.itemdisplay.itemdisplaylist;

import java.util.LinkedList;

import org.bukkit.util.Vector;

public class ItemDisplayList {
	
	public LinkedList<ListItem> ar;
	public int ID = 0;
	public Vector vec;
	
	public ItemDisplayList() {
		ar = new LinkedList<ListItem>();
		vec = new Vector();
	}
	
	public ListItem getLast() {
		// Throws NoSuchElementException when the list is empty.
		return ar.getLast();
	}
}
