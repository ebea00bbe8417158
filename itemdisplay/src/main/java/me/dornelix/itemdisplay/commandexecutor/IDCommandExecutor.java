/*
 * Handles /itemd by setting per-player metadata flags that ItemDisplayListener reads on each left
 * click: modeON gates every click, and dropON switches clicks from fixed displays to pickable
 * drops. The "list" and "wht" sub-commands read the plug-in's ItemDisplayList directly. Every
 * value is stored as FixedMetadataValue owned by the plug-in passed to the constructor, so a flag
 * stays on the player between commands until a later command overwrites it.
 */
package me.dornelix.itemdisplay.commandexecutor;

import me.dornelix.itemdisplay.ItemDisplay;
import me.dornelix.itemdisplay.itemdisplaylist.ListItem;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * Handles /itemd for players only. Any other sender gets false.
 */
public class IDCommandExecutor implements CommandExecutor{

	private ItemDisplay plugin;

	Item dbg = null;

	/**
	 * The plug-in is both the owner of every metadata value set here and the route to the display
	 * list.
	 */
	public IDCommandExecutor(ItemDisplay plugin) {
		this.plugin = plugin;
	}

	/**
	 * Per-player state lives in metadata: modeON, dropON and timeSEC. Missing metadata counts as
	 * off.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("itemd") && sender instanceof Player) {

			Player player = (Player) sender;

			// At most two arguments are accepted.
			if(args.length > 2) {
				sender.sendMessage("Too many parameters for that command");
				return false;
			}

			// With no arguments, display mode toggles. Turning it off also turns drop mode off.
			if(args.length < 1) {
				// Both a missing flag and a stored false lead to activation. Only a stored true
				// falls through to deactivation.
				if(!player.hasMetadata("modeON")) {
					player.setMetadata("modeON", new FixedMetadataValue(plugin,true));
					player.sendMessage("Item Display Activated, left click on a block to create a display");
					return true;
				}

				if(!player.getMetadata("modeON").get(0).asBoolean()) {
					player.setMetadata("modeON", new FixedMetadataValue(plugin,true));
					player.sendMessage("Item Display Activated, left click on a block to create a display");
					return true;
				}

				player.setMetadata("modeON", new FixedMetadataValue(plugin,false));
				player.setMetadata("dropON", new FixedMetadataValue(plugin,false));
				player.sendMessage("Item Display Deactivated");
				return true;
			}

			if(args[0].equalsIgnoreCase("help")) {
				player.sendMessage("---[ Help Info ]---\n"+ChatColor.RED+"[/itemd]"+ChatColor.RESET+" - Turns on/off the display mode\nLeft click to create display, shift+click to delete it.\n"+ChatColor.RED+"[/itemd p #sec]"+ChatColor.RESET+" - Turns on/off the drop mode and protect the item for # seconds\nLeft click to place an item.\n"+ChatColor.RED+"[/itemd help]"+ChatColor.RESET+" - Shows help message\n");
				return true;
			}

			// "p" needs a seconds argument even when it only switches drop mode off. Without one,
			// false is returned so Bukkit shows the usage text.
			if(args[0].equalsIgnoreCase("p")) {

				// Both branches activate drop mode the same way. The outer test only avoids
				// reading dropON before it has ever been set.
				if(player.hasMetadata("dropON")) {

					if(args.length == 1) {
						return false;
					}

					if(!player.getMetadata("dropON").get(0).asBoolean()) {
						// Stores seconds times ten, e.g. 5 becomes 50. A non-numeric argument
						// returns false, before any mode changes.
						try {
							player.setMetadata("timeSEC", new FixedMetadataValue(plugin,Integer.valueOf(args[1])*10));
						} catch(NumberFormatException e) {
							return false;
						}
						player.setMetadata("modeON", new FixedMetadataValue(plugin,true));
						player.setMetadata("dropON", new FixedMetadataValue(plugin,true));
						player.sendMessage("Item Drop Activated, left click on a block to drop a despaw-free item");
					} else {
						// Switching drop mode off also clears modeON, so a following bare /itemd
						// activates display mode again.
						player.setMetadata("modeON", new FixedMetadataValue(plugin,false));
						player.setMetadata("dropON", new FixedMetadataValue(plugin,false));
						player.sendMessage("Item Drop Dectivated");
					}
				} else {
					if(args.length == 1) {
						return false;
					}

					try {
						player.setMetadata("timeSEC", new FixedMetadataValue(plugin,Integer.valueOf(args[1])*10));
					} catch(NumberFormatException e) {
						return false;
					}
					player.setMetadata("modeON", new FixedMetadataValue(plugin,true));
					player.setMetadata("dropON", new FixedMetadataValue(plugin,true));
					player.sendMessage("Item Drop Activated, left click on a block to drop a despaw-free item");
				}

				return true;
			}

			// Lists every entry, including those marked -1, then the counter.
			if(args[0].equalsIgnoreCase("list")) {
				for(ListItem i : plugin.list.ar) {
					player.sendMessage("ID: "+i.ID+"\n" +
									   "Player: "+i.player+"\n" +
									   "World: "+i.world+"\n" +
									   "Item: "+i.item.toString()+"\n" +
									   "Location: "+i.loc.toString()+"\n" +
									   "Pickable: "+i.pickable);
				}
				// With no displays created yet this prints 0.
				player.sendMessage("LAST_ID: "+plugin.list.ID);
				return true;
			}

			// Unlike the bare toggle, "on" sets modeON to true whatever its state and leaves
			// dropON untouched.
			if(args[0].equalsIgnoreCase("on")) {
				player.setMetadata("modeON", new FixedMetadataValue(plugin,true));
				sender.sendMessage("Item Display Activated, left click on a block to create a display");
				return true;
			}
			else if(args[0].equalsIgnoreCase("off")) {
				player.setMetadata("modeON", new FixedMetadataValue(plugin,false));
				player.setMetadata("dropON", new FixedMetadataValue(plugin,false));
				sender.sendMessage("Item Display Deactivated");
				return true;
			}
			else if(args[0].equalsIgnoreCase("wht")) {
				// The argument is an index into list.ar, the same number the display's item
				// carries in its "itemID" tag. Deleted or picked-up entries have lost that tag, so
				// for them nothing is sent, yet true is still returned.
				ListItem li = plugin.list.ar.get(Integer.parseInt(args[1]));
				if(li.item.hasMetadata("itemID"))
					sender.sendMessage("-- Item:"+li.item.getItemStack().toString()+"  ID: "+li.item.getMetadata("itemID").get(0).asInt()+"  Player: "+li.player+"  World: "+li.world+
							"Dead "+li.item.isDead());
				return true;
			}
			else {
				// Returns true, so an unknown sub-command gets this text and not Bukkit's usage
				// line.
				sender.sendMessage("Item Display usage\nUse /itemd on to active the display mode\nUse /itemd off to deactive the display mode");
				return true;
			}

		}
		// Non-player senders reach this line, so the console gets the usage text.
		return false;
	}


}
