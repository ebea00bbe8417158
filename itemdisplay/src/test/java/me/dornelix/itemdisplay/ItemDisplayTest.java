/*
 * Plays the plug-in end to end through Console lines and checks the resulting entities, player
 * metadata, chat messages and items.txt. start() empties the data folder before each test, so
 * loadConfiguration copies the bundled config.yml again and loadItems finds no saved displays.
 * Calling enable() again builds a fresh server, which simulates a restart that reads whatever
 * items.txt holds at that moment. The helpers last, items and at read the outcome back from the
 * stub server.
 */
package me.dornelix.itemdisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test loads the plug-in from its plugin.yml into the stand-in server, with target/ as working
 * directory, and plays the players through the server's console lines.
 */
public class ItemDisplayTest {

	/**
	 * Same relative folder that loadItems and onDisable hard-code, and the one where config.yml is
	 * expected.
	 */
	static final File DATA = new File("plugins/ItemDisplay");
	static final File ITEMS = new File(DATA, "items.txt");
	/**
	 * Expected as the last message whenever onCommand returns false.
	 */
	static final String USAGE = "/itemd [on | off | help | p <seconds> | list | wht <index>]";

	Console console;
	ItemDisplay plugin;

	@Before
	public void start() throws Exception {
		// Only files are deleted, which is enough because the plug-in writes just config.yml and
		// items.txt here.
		if(DATA.exists())
			for(File f : DATA.listFiles())
				f.delete();
		enable();
	}

	/**
	 * The previous server is not disabled here, so its onDisable never runs, and a file a test has
	 * just written stays as it is.
	 */
	void enable() throws Exception {
		console = new Console();
		plugin = (ItemDisplay) console.server.getPluginManager().loadPlugin(getClass().getClassLoader());
	}

	void run(String... lines) {
		for(String line : lines)
			console.exec(line);
	}

	Player player(String name) {
		return console.server.getPlayer(name);
	}

	String last(String name) {
		List<String> m = name.equals("console") ? console.server.console.messages : player(name).messages;
		// Returns null when that sender has received nothing yet.
		return m.isEmpty() ? null : m.get(m.size() - 1);
	}

	/**
	 * Tests index into this list, relying on the world keeping its item entities in spawn order.
	 */
	List<Item> items() {
		List<Item> items = new ArrayList<Item>();
		for(Entity e : console.server.getWorld("world").getEntities())
			if(e instanceof Item)
				items.add((Item) e);
		return items;
	}

	Location at(double x, double y, double z) {
		return new Location(console.server.getWorld("world"), x, y, z);
	}

	@Test
	public void enableReadsConfigAndDisableSavesWhatTheNextEnableRestores() throws Exception {
		assertTrue(new File(DATA, "config.yml").exists());
		// The bundled config sets three flags to true and force_public_displays to false, which
		// the later tests rely on.
		assertTrue(plugin.idl.decreaseStack && plugin.idl.giveBack && plugin.idl.pickup && !plugin.idl.isPublic);

		// Displays go to 1.5,65,1.5 and 2.5,65,2.5 as IDs 0 and 1. Sneaking Alice is the owner, so
		// she deletes ID 0, and only the second entry is saved, with pickable false.
		run("join Alice", "hold Alice DIAMOND 5", "Alice /itemd", "click Alice 1 64 1", "click Alice 2 64 2", "sneak Alice on", "click Alice 1 64 1");
		console.server.getPluginManager().disablePlugins();
		assertEquals("v1.2\nAlice\nworld\n2.5\n65.0\n2.5\nDIAMOND\n0\nfalse\n", new String(Files.readAllBytes(ITEMS.toPath())));

		enable();
		assertEquals(1, items().size());
		assertEquals(at(2.5, 65, 2.5), items().get(0).getLocation());

		// A file from before the v1.2 header: no pickable line.
		Files.write(ITEMS.toPath(), "Bob\nworld\n3.5\n65.0\n3.5\nAPPLE\n0\nBob\nworld\n4.5\n65.0\n4.5\nSTONE\n0\n".getBytes());
		enable();
		assertEquals(2, plugin.list.ar.size());
		assertEquals("STONE", items().get(1).getItemStack().getType().name());
		assertFalse(plugin.list.ar.get(0).pickable);
	}

	@Test
	public void commandsToggleModesAndShowHelpListAndUsage() {
		run("join Alice", "Alice /itemd");
		assertEquals("Item Display Activated, left click on a block to create a display", last("Alice"));
		assertTrue(player("Alice").getMetadata("modeON").get(0).asBoolean());

		run("Alice /itemd p 5");
		assertEquals("Item Drop Activated, left click on a block to drop a despaw-free item", last("Alice"));
		// "p 5" stores 5 times 10.
		assertEquals(50, player("Alice").getMetadata("timeSEC").get(0).asInt());
		run("Alice /itemd");
		assertEquals("Item Display Deactivated", last("Alice"));
		assertFalse(player("Alice").getMetadata("dropON").get(0).asBoolean());

		// The first "p 5" activates drop mode. The second finds dropON true and deactivates it.
		run("Alice /itemd p 5", "Alice /itemd p 5");
		assertEquals("Item Drop Dectivated", last("Alice"));
		run("Alice /itemd p");
		assertEquals(USAGE, last("Alice"));

		run("Alice /itemd help");
		assertTrue(last("Alice").startsWith("---[ Help Info ]---"));
		run("Alice /itemd list");
		assertEquals("LAST_ID: 0", last("Alice"));

		// Three arguments send the warning, then return false, so the usage text follows it.
		run("Alice /itemd a b c");
		List<String> m = player("Alice").messages;
		assertEquals("Too many parameters for that command", m.get(m.size() - 2));
		assertEquals(USAGE, last("Alice"));

		run("console /itemd");
		assertEquals(USAGE, last("console"));
	}

	@Test
	public void leftClickInDisplayModeCreatesOneDisplayPerBlock() {
		// Alice has no modeON metadata yet, so the listener ignores the click.
		run("join Alice", "hold Alice DIAMOND 3", "click Alice 10 64 3");
		assertTrue(items().isEmpty());

		// Block 10,64,3 gives 10+0.5, 64+1, 3+0.5. decreaseStack takes the hand from 3 to 2.
		run("Alice /itemd", "click Alice 10 64 3");
		assertEquals(1, items().size());
		Item item = items().get(0);
		assertEquals(at(10.5, 65, 3.5), item.getLocation());
		assertEquals(1, item.getItemStack().getAmount());
		assertEquals(2, player("Alice").getItemInHand().getAmount());

		run("click Alice 10 64 3");
		assertEquals("Block already occupied", last("Alice"));
		assertEquals(1, items().size());

		// The right click is ignored. Block -3 centres at -3+0.5 = -2.5. That click uses the last
		// diamond, so the click at 12 has an empty hand and creates nothing.
		run("rclick Alice 11 64 3", "hold Alice DIAMOND 1", "click Alice -3 64 -3", "click Alice 12 64 3");
		assertEquals(2, items().size());
		assertEquals(at(-2.5, 65, -2.5), items().get(1).getLocation());
		assertEquals("AIR", player("Alice").getItemInHand().getType().name());
	}

	@Test
	public void sneakingLeftClickDeletesForOwnerOpAndForceDeleteOnly() {
		run("join Alice", "join Bob", "hold Alice DIAMOND 9", "Alice /itemd", "Bob /itemd", "sneak Bob on",
				"click Alice 1 64 1", "click Alice 2 64 2", "click Alice 3 64 3");

		// Bob is neither owner, op nor permitted, and displays are not public, so nothing is
		// deleted.
		run("click Bob 1 64 1");
		assertEquals(3, items().size());
		assertFalse(player("Bob").messages.contains("Item Deleted"));

		run("sneak Alice on", "click Alice 1 64 1");
		assertEquals("Item Deleted", last("Alice"));
		// giveBack is on, so the deleted display's stack returns to Alice.
		assertEquals("DIAMOND", player("Alice").getInventory().getContents().get(0).getType().name());
		assertEquals(-1, plugin.list.ar.get(0).ID);

		run("op Bob", "click Bob 2 64 2");
		run("join Carol", "perm Carol itemdisplay.forcedelete", "Carol /itemd", "sneak Carol on", "click Carol 3 64 3");
		assertEquals("Item Deleted", last("Carol"));
		assertTrue(items().isEmpty());

		// A deleted display stays deleted, and its block is free again.
		run("tick 100", "sneak Alice off", "click Alice 1 64 1");
		assertEquals(1, items().size());
	}

	@Test
	public void dropModeDropsAPickableItemThatIsNeitherRespawnedNorSavedOncePickedUp() throws Exception {
		// Drop mode with 5 seconds gives the spawned item a pickup delay of 50.
		run("join Alice", "join Bob", "hold Alice APPLE 3", "Alice /itemd p 5", "click Alice 1 64 1");
		Item item = items().get(0);
		assertEquals(50, item.getPickupDelay());
		assertTrue(plugin.list.ar.get(0).pickable);
		assertEquals(2, player("Alice").getItemInHand().getAmount());

		// Ops keep their hand stack in drop mode.
		run("op Alice", "click Alice 2 64 2");
		assertEquals(2, player("Alice").getItemInHand().getAmount());

		// The Console refuses pickup while the delay is above 0. After 50 ticks the listener lets
		// it through and marks the entry -1.
		run("pickup Bob 1 65 1");
		assertTrue(player("Bob").getInventory().getContents().isEmpty());
		run("tick 50", "pickup Bob 1 65 1");
		assertEquals("APPLE", player("Bob").getInventory().getContents().get(0).getType().name());
		assertEquals(-1, plugin.list.ar.get(0).ID);

		// The picked-up entry is neither respawned nor saved, so only the op's drop at 2.5,65,2.5
		// remains and is written.
		run("tick 100");
		assertEquals(1, items().size());
		console.server.getPluginManager().disablePlugins();
		assertEquals("v1.2\nAlice\nworld\n2.5\n65.0\n2.5\nAPPLE\n0\ntrue\n", new String(Files.readAllBytes(ITEMS.toPath())));
	}

	@Test
	public void aDisplayCannotBePickedUp() {
		run("join Alice", "hold Alice DIAMOND 2", "Alice /itemd", "click Alice 1 64 1", "tick 25000", "pickup Alice 1 65 1");
		assertEquals(1, items().size());
		assertTrue(player("Alice").getInventory().getContents().isEmpty());
	}

	@Test
	public void displaysComeBackAfterDespawnChunkUnloadAndDrift() {
		run("join Alice", "hold Alice DIAMOND 2", "Alice /itemd", "click Alice 20 64 20", "click Alice 40 64 40");
		Item first = items().get(0);

		// After 6000 ticks the first entity is dead, and its replacement carries the same itemID 0
		// at the stored spot.
		run("tick 6000");
		assertTrue(first.isDead());
		assertEquals(2, items().size());
		assertEquals(at(20.5, 65, 20.5), items().get(0).getLocation());
		assertEquals(0, items().get(0).getMetadata("itemID").get(0).asInt());

		// The listener removes the tagged item on unload. The next run of the 60-tick task
		// respawns it because it is dead.
		run("unload 20 20");
		assertEquals(1, items().size());
		run("tick 60");
		assertEquals(2, items().size());

		// A push of 0.3 in X moves the item to 40.8. The task sees X differ from 40.5 and
		// teleports it back.
		run("nudge 40 65 40 0.3 0 0");
		assertEquals(at(40.8, 65, 40.5), plugin.list.ar.get(1).item.getLocation());
		run("tick 60");
		assertEquals(at(40.5, 65, 40.5), plugin.list.ar.get(1).item.getLocation());

		// A pickable drop comes back pickable once its protection is over.
		run("join Bob", "hold Alice APPLE 1", "Alice /itemd p 5", "click Alice 60 64 60", "tick 50", "unload 60 60", "tick 60", "pickup Bob 60 65 60");
		assertEquals("APPLE", player("Bob").getInventory().getContents().get(0).getType().name());
	}

	@Test
	public void onOffWhtAndUnknownSubCommands() {
		run("join Alice", "hold Alice DIAMOND 3", "Alice /itemd on", "click Alice 1 64 1");
		assertEquals("Item Display Activated, left click on a block to create a display", last("Alice"));
		assertEquals(1, items().size());

		// "off" clears both modes, so the click creates nothing.
		run("Alice /itemd p 5", "Alice /itemd off", "click Alice 2 64 2");
		assertEquals("Item Display Deactivated", last("Alice"));
		assertFalse(player("Alice").getMetadata("dropON").get(0).asBoolean());
		assertEquals(1, items().size());

		run("Alice /itemd wht 0");
		assertTrue(last("Alice").startsWith("-- Item:ItemStack{DIAMOND x 1}  ID: 0  Player: Alice"));

		// An unknown sub-command falls through to the usage text.
		run("Alice /itemd foo");
		assertTrue(last("Alice").startsWith("Item Display usage"));
	}

	@Test
	public void aSavedPickableItemIsRestoredWithTheDisplaysAfterIt() throws Exception {
		// A v1.2 file reads the pickable line for each entry, here true and then false.
		Files.write(ITEMS.toPath(), "v1.2\nAlice\nworld\n1.5\n65.0\n1.5\nAPPLE\n0\ntrue\nAlice\nworld\n2.5\n65.0\n2.5\nSTONE\n0\nfalse\n".getBytes());
		enable();
		assertEquals(2, items().size());
		assertTrue(plugin.list.ar.get(0).pickable);
		assertFalse(plugin.list.ar.get(1).pickable);

		// Restoring displays sets no player metadata, so a newly joined Alice starts with display
		// mode off.
		run("join Alice", "Alice /itemd");
		assertEquals("Item Display Activated, left click on a block to create a display", last("Alice"));
	}
}
