package me.dornelix.itemdisplay.spawn;

import me.dornelix.itemdisplay.ItemDisplay;
import me.dornelix.itemdisplay.itemdisplaylist.ListItem;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class ItemSpawner {
	ItemDisplay plugin;
	public ItemSpawner(ItemDisplay plugin){
		this.plugin=plugin;
	}
	public void Spawn(String player, ItemStack stack,Location loc,World world,boolean pickable,boolean spawn){
		stack.setAmount(1);
		//spawns an item on a block
		if(!spawn){
			// Centres the item on top of the block, e.g. block 10,64,3 gives 10.5,65,3.5.
			loc.setX(loc.getBlockX()+0.5F);
			loc.setY(loc.getBlockY()+1F);
			loc.setZ(loc.getBlockZ() + 0.5f);
		}
		Item item= world.dropItem(loc, stack);
			item.setPickupDelay(25000);
			item.setVelocity(new Vector());
			item.teleport(loc);
		//creates metadata for finding items outside of arraylist
			item.setMetadata("itemID",new FixedMetadataValue(plugin,plugin.list.ID));
		ListItem li = new ListItem();
			li.loc=loc;
			// Post-increment stores the same ID as the metadata tag above, then advances the
			// counter for the next item.
			li.ID=plugin.list.ID++;
			li.item=item;
			li.player=player;
			li.world=world.getName();
			if(pickable){
			// A new drop (spawn false) takes its online owner's timeSEC as pickup delay. A restored
			// item keeps the long delay set above.
			if(!spawn)
				item.setPickupDelay(plugin.getServer().getPlayer(player).getMetadata("timeSEC").get(0).asInt());
			li.pickable=true;
			}
			else{ li.pickable=false;}
			
		//saves item to arraylist
		plugin.list.ar.add(li);
		
	}
	public void Despawn(){
		
		for(ListItem i: plugin.list.ar){
			i.item.removeMetadata("itemID", plugin);
			i.item.remove();
			while (!i.item.isDead()) {
				i.item.notifyAll();
				}
			
		}
	}

}
