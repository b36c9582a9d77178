// Stand-in for Bukkit's PlayerDropItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private boolean cancel;
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
	/**
	 * No dropped item is kept, so getItemDrop is absent here.
	 */
	public PlayerDropItemEvent(Player player) { super(player); }
}
