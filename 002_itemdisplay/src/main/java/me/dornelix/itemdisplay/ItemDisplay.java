package me.dornelix.itemdisplay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

import me.dornelix.itemdisplay.commandexecutor.IDCommandExecutor;
import me.dornelix.itemdisplay.itemdisplaylist.ItemDisplayList;
import me.dornelix.itemdisplay.itemdisplaylist.ListItem;
import me.dornelix.itemdisplay.listeners.ItemDisplayListener;
import me.dornelix.itemdisplay.spawn.ItemSpawner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemDisplay extends JavaPlugin{
	public Logger log;
	private boolean state_on;
	private IDCommandExecutor myIDEx;
	public ItemDisplayList list;
	public ItemSpawner ids;
	
	public void setState(boolean bool){
		state_on=bool;
	}
	public boolean getState(){
		return state_on;
	}
	@SuppressWarnings("deprecation")
	public void onEnable(){
		this.log=this.getLogger();
		this.log.info("Using ItemDisplay ver "+this.getDescription().getVersion());
		this.myIDEx = new IDCommandExecutor(this);
		this.list= new ItemDisplayList();
		this.ids=new ItemSpawner(this);
		final String path="plugins/ItemDisplay/";
		File f =new File(path+"items.txt");
		try{
			FileReader fin =new FileReader(f);
			BufferedReader bf= new BufferedReader(fin);
			// Each entry: player, world, x, y, z, material, durability
			String player=bf.readLine();
			while(player!=null){
				World world=this.getServer().getWorld(bf.readLine());
				Location loc=new Location(world,Float.valueOf(bf.readLine()),Float.valueOf(bf.readLine()),Float.valueOf(bf.readLine()));
				ItemStack itemS=new ItemStack(Material.getMaterial(bf.readLine()));
				short damage=Short.valueOf(bf.readLine());
				itemS.setDurability(damage);
				this.ids.Spawn(player,itemS, loc, world,true);
				player=bf.readLine();
			}
			bf.close();
			fin.close();
		}catch(IOException e){
			this.log.info("Could not save/create file\n");
		}
		this.getServer().getPluginManager().registerEvents(new ItemDisplayListener(this), this);
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable () {

			@Override
			public void run() {
				for(ListItem i :list.ar){
					if(i.item.isDead()){
						Item item= getServer().getWorld(i.world).dropItem(i.loc, i.item.getItemStack());
						item.setVelocity(list.vec);
						item.teleport(i.loc);
						item.setPickupDelay(10000);
						item.setMetadata("itemID",new FixedMetadataValue(getServer().getPluginManager().getPlugin("ItemDisplay"),i.ID));
						i.item.remove();
						i.item=item;
					}
					if(!i.item.getLocation().equals(i.loc)){
						if(i.item.getLocation().getX()!=i.loc.getX()||i.item.getLocation().getZ()!=i.loc.getZ())
							i.item.teleport(i.loc);
					}
				}
			}
			
		}, 20L, 60L);
		
		this.getCommand("itemd").setExecutor(this.myIDEx);
	}
	
	@SuppressWarnings("resource")
	public void onDisable(){
		final String path="plugins/ItemDisplay";
		File p =new File(path);
		p.mkdir();
		File f =new File(path+"/items.txt");
		try{
			f.createNewFile();
			FileWriter fout=new FileWriter(f);
			for(ListItem i : list.ar){
				fout.write(i.player+"\n"+i.world+"\n"+i.loc.getX()+"\n"+i.loc.getY()+"\n"+i.loc.getZ()+"\n"+i.item.getItemStack().getType()+"\n"+i.item.getItemStack().getDurability()+"\n");
			}
			fout.close();
		}catch(IOException e){
			this.log.info("Could not save/create file\n");
		}
		ids.Despawn();
		this.log.info("Disabled Successfully");
	}
}
