// Stand-in for Bukkit's PlayerInteractEvent (air clicks start cancelled).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private final Action action;
	private final ItemStack item;
	private boolean cancel;

	/**
	 * The clicked block is not kept, so getClickedBlock is absent here.
	 */
	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock) {
		super(who);
		this.action = action;
		this.item = item;
		this.cancel = clickedBlock == null;
	}

	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
	public Action getAction() { return action; }
	public ItemStack getItem() { return item; }
}
