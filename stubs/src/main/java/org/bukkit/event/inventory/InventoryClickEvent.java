// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.*;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private boolean cancel;
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	private final ClickType click;
	private final int rawSlot;

	public InventoryClickEvent(InventoryView view, int slot, ClickType click) {
		super(view);
		this.rawSlot = slot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
	public ClickType getClick() { return click; }
	public int getRawSlot() { return rawSlot; }
	/**
	 * Always -1 here, even for number-key clicks, where Bukkit gives the pressed hotbar slot.
	 */
	public int getHotbarButton() { return -1; }
}
