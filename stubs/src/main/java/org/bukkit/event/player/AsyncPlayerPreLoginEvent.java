// Stand-in for Bukkit's AsyncPlayerPreLoginEvent.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;
import org.bukkit.event.*;

public class AsyncPlayerPreLoginEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private Result result = Result.ALLOWED;
	private String message = "";
	private final String name;
	private final UUID uniqueId;

	/**
	 * The address is ignored, with no getAddress here.
	 */
	public AsyncPlayerPreLoginEvent(String name, InetAddress ipAddress, UUID uniqueId) {
		this.name = name;
		this.uniqueId = uniqueId;
	}

	public Result getLoginResult() { return result; }
	public String getKickMessage() { return message; }
	public String getName() { return name; }
	public UUID getUniqueId() { return uniqueId; }
	public void disallow(Result result, String message) { this.result = result; this.message = message; }
	/**
	 * Only two results exist in this stub.
	 */
	public enum Result { ALLOWED, KICK_OTHER }
}
