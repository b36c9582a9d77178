// Stand-in for Bukkit's Command.
package org.bukkit.command;

import java.util.*;
import org.bukkit.ChatColor;

public abstract class Command {
	private final String name;
	private List<String> aliases = new ArrayList<>();
	private String permission, usageMessage;

	protected Command(String name) { this.name = name; this.usageMessage = "/" + name; }

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
	public String getName() { return name; }
	public List<String> getAliases() { return aliases; }
	public Command setAliases(List<String> aliases) { this.aliases = new ArrayList<>(aliases); return this; }
	public void setPermission(String permission) { this.permission = permission; }
	public String getUsage() { return usageMessage; }
	public Command setUsage(String usage) { usageMessage = usage; return this; }

	public boolean testPermission(CommandSender target) {
		if (permission == null || Arrays.stream(permission.split(";")).anyMatch(target::hasPermission)) return true;
		// Always sends the default denial text, since this stub has no custom permission message,
		// unlike Bukkit's Command.
		target.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
		return false;
	}
}
