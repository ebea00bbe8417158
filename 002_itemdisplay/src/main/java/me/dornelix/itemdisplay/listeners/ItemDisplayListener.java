package me.dornelix.itemdisplay.listeners;

import me.dornelix.itemdisplay.ItemDisplay;
import me.dornelix.itemdisplay.itemdisplaylist.ListItem;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class ItemDisplayListener implements Listener {
	
	private ItemDisplay plugin;
	
	
	public ItemDisplayListener(ItemDisplay plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerLeftClick(PlayerInteractEvent event){ 
		if(this.plugin.getState()){
			final Player player = event.getPlayer();	
			if(event.getAction().toString().equals("LEFT_CLICK_BLOCK")){
				boolean ocupied=false;
				ListItem li=null;
				Location loc = event.getClickedBlock().getLocation().clone();
				loc.setX((float)loc.getBlockX()+0.5f);
				loc.setY((loc.getBlockY()+1.0f));
				loc.setZ((float)loc.getBlockZ()+0.5f); 
				for(ListItem e : this.plugin.list.ar){
					if(e.loc.equals(loc)){ 
						if(player.isSneaking()){ 
							e.item.removeMetadata("itemID", this.plugin);
							e.item.remove();
							li=e;
							player.sendMessage("Item Deleted");
						}else
							player.sendMessage("Block already occupied");
						ocupied=true;
					}
				}
				if(li!=null)
					this.plugin.list.ar.remove(li);
				if(!ocupied){ 
					this.plugin.ids.Spawn(player.getName().toString(),player.getItemInHand().clone(),event.getClickedBlock().getLocation(),player.getWorld(),false);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event){
		if(event.getItem().hasMetadata("itemID"))
			event.setCancelled(true);
	}
	
	@EventHandler
	public void onItemDespawn(ItemDespawnEvent event){
		if(event.getEntity().hasMetadata("itemID")){ 
			Item item = event.getEntity();
			ListItem li=this.plugin.list.ar.get(item.getMetadata("itemID").get(0).asInt());
			Item item2 = this.plugin.getServer().getWorld(li.world).dropItem(li.loc, li.item.getItemStack());
			item2.setVelocity(this.plugin.list.vec);
			item2.teleport(li.loc);
			item2.setMetadata("itemID",new FixedMetadataValue(this.plugin,li.ID));
			li.item=item2;
		}
	}
	
	@EventHandler
	public void onChunkUnloadEvent(ChunkUnloadEvent event){
		for(Entity e : event.getChunk().getEntities())
			if(e.hasMetadata("itemID")){
				e.removeMetadata("itemID", this.plugin);
				e.remove();
				while(!e.isDead())
					e.notifyAll();
			}
	}
}
