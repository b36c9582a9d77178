// Stand-in for Bukkit's BlockBreakEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class BlockBreakEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private boolean cancel;
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	private final Player player;

	/**
	 * The block is dropped; Bukkit's event keeps it for getBlock.
	 */
	public BlockBreakEvent(Block theBlock, Player player) { this.player = player; }
	public Player getPlayer() { return player; }
}
