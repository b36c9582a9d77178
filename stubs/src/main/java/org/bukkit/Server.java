// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();
	PluginManager getPluginManager();
	Logger getLogger();
}
