// Stand-in for Bukkit's PluginManager (a class here).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

	public PluginManager(Server server) { this.server = server; }
	public Plugin getPlugin(String name) { return plugins.get(name); }
	public void callEvent(Event event) { HandlerList.call(event, server.getLogger()); }
	public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		server.getLogger().info("[" + plugin.getName() + "] Loading " + plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Here this case and a missing handler list throw IllegalStateException, where Bukkit
		// throws IllegalPluginAccessException.
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		for (Class<?> c = listener.getClass(); c != Object.class; c = c.getSuperclass()) {
			Method[] methods = c.getDeclaredMethods();
			// Handlers of one class register in signature order, and HandlerList then calls them
			// in that order.
			Arrays.sort(methods, Comparator.comparing(Method::toGenericString));
			for (Method method : methods) {
				if (method.getAnnotation(EventHandler.class) == null || method.isBridge()) continue;
				Class<?> type = method.getParameterTypes()[0];
				while (type != Event.class && Arrays.stream(type.getDeclaredMethods()).noneMatch(m -> m.getName().equals("getHandlerList"))) type = type.getSuperclass();
				if (type == Event.class) throw new IllegalStateException("Unable to find handler list for event " + method.getParameterTypes()[0].getName() + ". Static getHandlerList method required!");
				method.setAccessible(true);
				HandlerList.register(listener, method, plugin);
			}
		}
	}
}
