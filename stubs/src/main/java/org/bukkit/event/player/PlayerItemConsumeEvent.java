// Stand-in for Bukkit's PlayerItemConsumeEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private boolean cancel;
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	private final ItemStack item;

	public PlayerItemConsumeEvent(Player player, ItemStack item) { super(player); this.item = item; }
	public ItemStack getItem() { return item.clone(); }
}
