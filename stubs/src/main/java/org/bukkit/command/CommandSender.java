// Stand-in of the Bukkit server API, written for this plug-in: not Bukkit, and not part of the plug-in.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Whoever can type a command and read messages: a player, or the console. */
public class CommandSender {

	private final String name;
	/** Every message received, kept in order. */
	public final List<String> messages = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message.replace("\n", "\n[" + name + "] "));
	}
}
