// Stand-in for Bukkit's ConsoleCommandSender (a class here).
package org.bukkit.command;

import java.util.logging.Logger;

public class ConsoleCommandSender implements CommandSender {
	private final Logger logger;

	public ConsoleCommandSender(Logger logger) { this.logger = logger; }
	public void sendMessage(String message) { logger.info(message); }
	public String getName() { return "CONSOLE"; }
	public boolean hasPermission(String name) { return true; }
}
