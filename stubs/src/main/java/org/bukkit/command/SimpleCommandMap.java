// Stand-in for Bukkit's SimpleCommandMap.
package org.bukkit.command;

import java.util.*;
import org.bukkit.Server;

public class SimpleCommandMap {
	private final Map<String, Command> knownCommands = new HashMap<>();

	/**
	 * Ignores the server and starts empty, while Bukkit's map registers its built-in commands on
	 * construction.
	 */
	public SimpleCommandMap(Server server) { }

	public boolean register(String fallbackPrefix, Command command) {
		List<String> labels = new ArrayList<>(Collections.singletonList(command.getName()));
		labels.addAll(command.getAliases());
		boolean registered = true;
		for (String label : labels) {
			knownCommands.put(fallbackPrefix.toLowerCase() + ":" + label.toLowerCase(), command);
			if (knownCommands.putIfAbsent(label.toLowerCase(), command) != null && label.equals(command.getName())) registered = false;
		}
		return registered;
	}

	public Command getCommand(String name) { return knownCommands.get(name.toLowerCase()); }

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" ");
		Command target = knownCommands.get(args[0].toLowerCase());
		if (target == null) return false;
		target.execute(sender, args[0].toLowerCase(), Arrays.copyOfRange(args, 1, args.length));
		return true;
	}
}
