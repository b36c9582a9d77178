// Stand-in for Bukkit's HandlerList; one ordered list of all registrations.
package org.bukkit.event;

import java.lang.reflect.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;

public class HandlerList {
	private static final List<Object[]> ALL = new ArrayList<>();

	public static void register(Listener listener, Method method, Plugin plugin) { ALL.add(new Object[] {listener, method, plugin}); }
	public static void unregisterAll(Listener listener) { ALL.removeIf(r -> r[0] == listener); }
	public static void unregisterAll(Plugin plugin) { ALL.removeIf(r -> r[2] == plugin); }

	/**
	 * Matching handlers run in registration order; EventPriority and ignoreCancelled are not read
	 * here, unlike Bukkit.
	 */
	public static void call(Event event, Logger logger) {
		for (Object[] r : new ArrayList<>(ALL)) {
			Method method = (Method) r[1];
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(r[0], event);
			} catch (ReflectiveOperationException e) {
				logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r[2], e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}
}
