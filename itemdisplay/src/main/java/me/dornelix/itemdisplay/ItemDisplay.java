/*
 * Main plugin class that turns dropped item entities into fixed displays. On enable it builds the
 * command executor, the display list, the spawner and the listener. It then respawns the displays
 * saved in items.txt through the spawner, copies the config flags onto the listener, and starts a
 * repeating task that replaces dead display entities and pulls moved ones back. On disable it
 * writes every live entry back to items.txt in the "v1.2" line format and despawns the displays.
 */
package me.dornelix.itemdisplay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import me.dornelix.itemdisplay.commandexecutor.IDCommandExecutor;
import me.dornelix.itemdisplay.itemdisplaylist.ItemDisplayList;
import me.dornelix.itemdisplay.itemdisplaylist.ListItem;
import me.dornelix.itemdisplay.listeners.ItemDisplayListener;
import me.dornelix.itemdisplay.spawn.ItemSpawner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemDisplay extends JavaPlugin{

	/**
	 * Assigned in onEnable; loadItems and onDisable log through it, so neither may run before
	 * onEnable.
	 */
	public Logger log;

	/**
	 * Only read and written through setState and getState.
	 */
	private boolean state_on;
	private IDCommandExecutor myIDEx;

	public ItemDisplayList list;
	public ItemSpawner ids;
	public ItemDisplayListener idl;

    /**
     * Set by loadConfiguration; the parsed file is kept in config.
     */
    File configFile;
    FileConfiguration config;

	public void setState(boolean bool) {
		state_on = bool;
	}

	public boolean getState() {
		return state_on;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read signals end of stream; try-with-resources
	 * closes both streams. Any exception is only printed, so the target file may be left partly
	 * written.
	 */
	private void copy(InputStream in, File file) {
		try (in; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int len;
			while((len=in.read(buf))>0) {
				out.write(buf,0,len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each record is a block of lines: owner, world name, x, y, z, material name, durability, and
	 * a pickable flag in "v1.2" files. Records are read until an owner line is null. Any exception
	 * (an empty file, a truncated record, a bad number) is caught and logged, and loading stops
	 * there; displays already spawned stay in place.
	 */
	public void loadItems() {
		String path = "plugins/ItemDisplay/items.txt";
		File f = new File(path);
		if(f.exists()) {
			try	(FileReader fin = new FileReader(f)) {
				BufferedReader bf = new BufferedReader(fin);

				// Files without the "v1.2" header start directly with the first entry and carry no pickable flag
				int ver = 0;
				String player = bf.readLine();

				if(player.equalsIgnoreCase("v1.2")) {
					ver = 12;
					player = bf.readLine();
				}

				while(player != null) {
					// The world is looked up by name, and an unknown name yields null.
					World world = this.getServer().getWorld(bf.readLine());
					// Coordinates are parsed as Float, so the doubles that onDisable writes lose
					// precision on reload.
					Location loc = new Location(world,Float.valueOf(bf.readLine()),Float.valueOf(bf.readLine()),Float.valueOf(bf.readLine()));
					ItemStack itemS = new ItemStack(Material.getMaterial(bf.readLine()));
					itemS.setDurability(Short.valueOf(bf.readLine()));
					boolean pickable = false;
					if(ver == 12) {
						pickable = Boolean.parseBoolean(bf.readLine());
					}

					// ids must already exist; onEnable creates it before calling this method.
					ids.Spawn(player, itemS, loc, world, pickable, true);

					player = bf.readLine();
				}

				bf.close();
				fin.close();
			} catch (Exception e) {
				log.info("Could not save/create file\n");
			}
		}
	}

    /**
     * Copies the bundled config.yml into the data folder if it is absent, then loads it. If
     * loading fails, the trace is printed and all four flags below read false from the empty
     * configuration.
     */
    public void loadConfiguration() {
    	configFile = new File(getDataFolder(), "config.yml");

    	if(!configFile.exists()) {
    		configFile.getParentFile().mkdirs();
    		copy(getResource("config.yml"), configFile);
    	}

		config = new YamlConfiguration();

    	try {
    		config.load(configFile);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // idl must already exist; onEnable creates it before this call.
        idl.isPublic = config.getBoolean("force_public_displays");
        idl.decreaseStack = config.getBoolean("decrease_item_stack_on_creation");
        idl.giveBack = config.getBoolean("give_item_back_on_deletion");
        idl.pickup = config.getBoolean("allow_pickable_displays");
    }

	/**
	 * Order matters: list and ids must exist before loadItems spawns through them, and idl must
	 * exist before loadConfiguration sets its flags.
	 */
	public void onEnable(){

		log = this.getLogger();
		log.info("Using ItemDisplay ver "+this.getDescription().getVersion());

		myIDEx = new IDCommandExecutor(this);
		list = new ItemDisplayList();

		ids = new ItemSpawner(this);

		idl = new ItemDisplayListener(this);

		loadItems();

		loadConfiguration();

		this.getServer().getPluginManager().registerEvents(idl, this);

		// Respawns dead display items and pulls drifted ones back into place
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			  @Override
			  public void run() {
				  for(ListItem i : list.ar) {
                      // ID -1 marks a deleted or picked-up entry, so the task does not bring it
                      // back.
                      if(i.item.isDead() && i.ID != -1) {
                    	  Item item = getServer().getWorld(i.world).dropItem(i.loc,i.item.getItemStack());
                    	  // list.vec is a zero vector, so the new drop does not fly off before the
                    	  // teleport.
                    	  item.setVelocity(list.vec);
                    	  item.teleport(i.loc);
                    	  if(i.pickable) {
                    		  item.setPickupDelay(i.item.getPickupDelay());
                    	  } else {
                    		  // Non-pickable displays get a 30000-tick pickup delay.
                    		  item.setPickupDelay(30000);
                    	  }
                    	  // The itemID metadata lets the listener map the entity back to its
                    	  // entry.
                    	  item.setMetadata("itemID",new FixedMetadataValue(getServer().getPluginManager().getPlugin("ItemDisplay"),i.ID));
                    	  i.item.remove();
                    	  i.item = item;
                      }
                      // Only an X or Z difference triggers a teleport; a purely vertical offset is
                      // left alone.
                      if(!i.item.getLocation().equals(i.loc)) {
                    	  if(i.item.getLocation().getX() != i.loc.getX() || i.item.getLocation().getZ() != i.loc.getZ()) {
                    		  i.item.teleport(i.loc);
                    	  }
                      }
				  }
			  }
			}, 20L, 60L);

		this.getCommand("itemd").setExecutor(myIDEx);
	}

	/**
	 * Writes the "v1.2" header, then eight lines per entry with ID >= 0, in the order loadItems
	 * reads them. An IO failure is logged, and Despawn still runs afterwards.
	 */
	public void onDisable() {
		String path = "plugins/ItemDisplay";
		File p = new File(path);
		// Creates the folder if it is missing; the return value is ignored.
		p.mkdir();

		File f = new File(path+"/items.txt");
		try	(FileWriter fout = new FileWriter(f)) {

			fout.write("v1.2\n");

			for(ListItem i : list.ar) {
				if(i.ID >= 0) {
					fout.write(i.player+"\n"+i.world+"\n"+i.loc.getX()+"\n"+i.loc.getY()+"\n"+i.loc.getZ()+"\n"+i.item.getItemStack().getType()+"\n"+i.item.getItemStack().getDurability()+"\n"+i.pickable+"\n");
				}
			}

			fout.close();

		} catch (IOException e) {
			log.info("Could not save/create file\n");
		}
		ids.Despawn();
		log.info("Disabled Successfully");
	}
}
