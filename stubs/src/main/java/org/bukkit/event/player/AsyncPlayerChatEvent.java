// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private boolean cancel;
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	private final String message;

	/**
	 * The async flag and recipients are ignored, and the message cannot be changed here.
	 */
	public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
		super(who);
		this.message = message;
	}

	public String getMessage() { return message; }
}
