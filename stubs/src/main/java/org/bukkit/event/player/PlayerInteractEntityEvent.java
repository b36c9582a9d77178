// Stand-in for Bukkit's PlayerInteractEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private boolean cancel;
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	private final Entity clickedEntity;

	public PlayerInteractEntityEvent(Player who, Entity clickedEntity) { super(who); this.clickedEntity = clickedEntity; }
	public Entity getRightClicked() { return clickedEntity; }
}
