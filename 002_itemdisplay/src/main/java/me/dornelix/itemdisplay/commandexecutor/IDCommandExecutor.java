package me.dornelix.itemdisplay.commandexecutor;

import me.dornelix.itemdisplay.ItemDisplay;
import me.dornelix.itemdisplay.itemdisplaylist.ListItem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class IDCommandExecutor implements CommandExecutor {
	Item dbg=null;
	private  ItemDisplay plugin;
	public IDCommandExecutor(ItemDisplay plugin) {
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("itemd") && (sender instanceof Player)){
			if(args.length > 2){
				sender.sendMessage("Too many parameters for that command"); 
				return false; 
			}
			else if(args.length >= 1){
				if(args[0].equalsIgnoreCase("on")){
					plugin.setState(true);
					sender.sendMessage("Item Display Activated, right click on a block to create a display");
					return true;	
				}
				else if(args[0].equalsIgnoreCase("off")){
					plugin.setState(false);
					sender.sendMessage("Item Display Deactivated");
					return true;
				}
				else if(args[0].equalsIgnoreCase("wht")){
					ListItem li=plugin.list.ar.get(Integer.parseInt(args[1]));
					if(li.item.hasMetadata("itemID"))
						sender.sendMessage("-- Item:"+li.item.getItemStack().toString()+"  ID: "+li.item.getMetadata("itemID").get(0).asInt()+"  Player: "+li.player+"  World: "+li.world+
								"Dead "+li.item.isDead());
					return true;
				}
				else{
					sender.sendMessage("Item Display usage\nUse /itemd on to active the display mode\nUse /itemd off to deactive the display mode");
					return true;
				}
			}
		}
		return false;
	}
	
}
