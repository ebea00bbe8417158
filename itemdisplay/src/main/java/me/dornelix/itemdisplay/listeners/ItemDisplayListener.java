/*
 * Reacts to server events for displays. A left click in display mode creates or deletes a display,
 * and pickups are cancelled or release the display. Despawns drop a replacement, and chunk unloads
 * remove tagged entities. The four public flags are set by ItemDisplay.loadConfiguration.
 */
package me.dornelix.itemdisplay.listeners;

import me.dornelix.itemdisplay.ItemDisplay;
import me.dornelix.itemdisplay.itemdisplaylist.ListItem;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class ItemDisplayListener implements Listener{

	private ItemDisplay plugin;

    public boolean isPublic;
    public boolean decreaseStack;
    public boolean giveBack;
    public boolean pickup;

	/**
	 * The plugin gives access to the display list and the spawner.
	 */
	public ItemDisplayListener(ItemDisplay plugin) {
		this.plugin = plugin;
	}

	/**
	 * Acts only when the player's modeON metadata is true and the action is LEFT_CLICK_BLOCK.
	 */
	@EventHandler
	public void onPlayerLeftClick(PlayerInteractEvent event) {

		Player player = event.getPlayer();

		if(!player.hasMetadata("modeON"))
			return;

		if(!player.getMetadata("modeON").get(0).asBoolean())
			return;

		if(!event.getAction().toString().equals("LEFT_CLICK_BLOCK"))
			return;
		
		boolean ocupied = false;
		ListItem li = null;
		// Display position: centered on the block, one block above it
		Location loc = event.getClickedBlock().getLocation().clone();
		loc.setX(loc.getBlockX()+0.5F);
		loc.setY(loc.getBlockY()+1.0F);
		loc.setZ(loc.getBlockZ()+0.5F);
			
		for(ListItem e : plugin.list.ar) {

			// Matching needs the exact computed location; entries with ID -1 never count as
			// occupying the spot.
			if(e.loc.equals(loc)) {
					
				if(e.ID != -1) {
					if(player.isSneaking()) {
						// Deletion is allowed for the owner (name compared case-insensitively),
						// for anyone when displays are forced public, for ops, or with the
						// itemdisplay.forcedelete permission.
						if(player.getName().equalsIgnoreCase(e.player) || isPublic || player.isOp() || player.hasPermission("itemdisplay.forcedelete")) {
							
							if(giveBack)
								player.getInventory().addItem(e.item.getItemStack());
							e.item.removeMetadata("itemID", plugin);
							e.item.remove();
							li = e;
							player.sendMessage("Item Deleted");
						}
					} else {
						player.sendMessage("Block already occupied");
					}
					ocupied = true;
												
				}
					
			}
				
		}				
		
		// The entry is marked -1 after the loop, so the respawn task and the save both skip it.
		if(li != null)
			li.ID=-1;

		if(ocupied) {
			return;
		}

		// Sneaking on a free spot, or clicking with an empty hand, does nothing.
		if(!player.isSneaking() && !player.getItemInHand().getType().equals(Material.AIR)) {
			
			// With dropON the display is pickable, and non-op players always lose one item
			// whatever decreaseStack says.
			if(player.hasMetadata("dropON") && player.getMetadata("dropON").get(0).asBoolean()) {
				plugin.ids.Spawn(player.getName(), player.getItemInHand().clone(), event.getClickedBlock().getLocation(), player.getWorld(),true,false);
				if(!player.isOp()) {
					ItemStack is = player.getItemInHand();
					// Example: a stack of 5 becomes 4; a stack of 1 clears the hand.
					if(is.getAmount()>1) {
						is.setAmount(is.getAmount()-1);
					} else {
						player.setItemInHand(null);
					}
				}
			} else {
				// Without dropON the display is not pickable, and only decreaseStack decides
				// whether an item is taken, ops included.
				plugin.ids.Spawn(player.getName(), player.getItemInHand().clone(), event.getClickedBlock().getLocation(), player.getWorld(),false,false);
				
				if(decreaseStack) {
					ItemStack is = player.getItemInHand();	
					if(is.getAmount()>1) {
						is.setAmount(is.getAmount()-1);
					} else {
						player.setItemInHand(null);
					}
				}
				
			}
			
		}	
	}
	
	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event) {
		Item item = event.getItem();
		
		if(item.hasMetadata("itemID")) {
						
			int ID = item.getMetadata("itemID").get(0).asInt();
			
			if(ID != -1) {
				ListItem li = plugin.list.ar.get(ID);
				if(!li.pickable) {
					event.setCancelled(true);
				} else {
					li.ID = -1;
					item.removeMetadata("itemID", plugin);
				}
			}
		}
	}
	
	@EventHandler
	public void onItemDespawn(ItemDespawnEvent event) {
		
		if(!event.getEntity().hasMetadata("itemID"))
			return;
		
		Item item = event.getEntity();
		
		int ID = item.getMetadata("itemID").get(0).asInt();
		
		if(ID != -1) {
			
			ListItem li = plugin.list.ar.get(ID);
			
			Item item2;
			
			item2 = plugin.getServer().getWorld(li.world).dropItem(li.loc,li.item.getItemStack());
				
			
			item2.setVelocity(plugin.list.vec);
			item2.teleport(li.loc);
			item2.setMetadata("itemID", new FixedMetadataValue(plugin, li.ID));
			li.item = item2;
		}			
	}
	
	@EventHandler
	public void onChunkUnloadEvent(ChunkUnloadEvent event) {
		
		for(Entity e : event.getChunk().getEntities()) {
			if(e.hasMetadata("itemID")) {
				e.removeMetadata("itemID", plugin);
				e.remove();
				
				while(!e.isDead())
					e.notifyAll();
				
			}
		}
		
	}
	
}
