// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.NoSuchElementException;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The server's console: java -jar server.jar PLUGIN.jar... loads each plug-in, then plays the
 * server and its players from standard input, one action a line, until "stop" or the end of input.
 */
public class Console {

	public final Server server = new Server();

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		for(String jar : args)
			console.server.getPluginManager().loadPlugin(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Console.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop"))
			console.exec(line);
		console.server.getPluginManager().disablePlugins();
	}

	/** Carries out one line; a line it can't read gets one short line saying so. */
	public void exec(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			if(a[0].isEmpty())
				return;
			if(a.length > 1 && a[1].startsWith("/")) {
				server.dispatchCommand(a[0].equals("console") ? server.console : player(a[0]), line.trim().substring(a[0].length()));
				return;
			}
			switch(a[0]) {
			case "join": server.join(a[1]); break;
			case "op": player(a[1]).setOp(true); break;
			case "perm": player(a[1]).addPermission(a[2]); break;
			case "hold": player(a[1]).setItemInHand(new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1)); break;
			case "sneak": player(a[1]).setSneaking(a[2].equals("on")); break;
			case "click": case "rclick":
				Player p = player(a[1]);
				server.getPluginManager().callEvent(new PlayerInteractEvent(p, a[0].equals("click") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, p.getWorld().getBlockAt(i(a[2]), i(a[3]), i(a[4]))));
				break;
			case "pickup": pickup(player(a[1]), itemAt(player(a[1]).getWorld(), a, 2)); break;
			case "nudge": nudge(itemAt(server.getWorld("world"), a, 1), a); break;
			case "tick": server.tick(i(a[1])); break;
			case "unload": server.getPluginManager().callEvent(new ChunkUnloadEvent(server.getWorld("world").getChunkAt(i(a[1]), i(a[2])))); break;
			case "items":
				for(Entity e : server.getWorld("world").getEntities())
					if(e instanceof Item)
						System.out.println(e.getLocation() + " " + ((Item) e).getItemStack() + " pickup delay " + ((Item) e).getPickupDelay() + " itemID " + (e.hasMetadata("itemID") ? e.getMetadata("itemID").get(0).asInt() : "none"));
				break;
			case "inv": System.out.println(a[1] + ": hand " + player(a[1]).getItemInHand() + ", inventory " + player(a[1]).getInventory().getContents()); break;
			default: throw new IllegalArgumentException();
			}
		} catch(NoSuchElementException e) {
			System.out.println(e.getMessage());
		} catch(RuntimeException e) {
			System.out.println("Can't read \"" + line.trim() + "\"");
		}
	}

	/** The player picks the item up, unless its pickup delay still runs or a plug-in cancels it. */
	private void pickup(Player player, Item item) {
		if(item.getPickupDelay() > 0)
			return;
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
		server.getPluginManager().callEvent(event);
		if(!event.isCancelled()) {
			player.getInventory().addItem(item.getItemStack());
			item.remove();
		}
	}

	/** Something pushes the item by a[4], a[5], a[6]. */
	private void nudge(Item item, String[] a) {
		Location to = item.getLocation();
		item.teleport(new Location(to.getWorld(), to.getX() + Double.parseDouble(a[4]), to.getY() + Double.parseDouble(a[5]), to.getZ() + Double.parseDouble(a[6])));
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if(player == null)
			throw new IllegalArgumentException();
		return player;
	}

	/** The live item lying in block a[from], a[from+1], a[from+2]. */
	private Item itemAt(World world, String[] a, int from) {
		int x = i(a[from]), y = i(a[from + 1]), z = i(a[from + 2]);
		for(Entity e : world.getEntities()) {
			Location l = e.getLocation();
			if(e instanceof Item && l.getBlockX() == x && l.getBlockY() == y && l.getBlockZ() == z)
				return (Item) e;
		}
		throw new NoSuchElementException("No item lies in that block");
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}
}
