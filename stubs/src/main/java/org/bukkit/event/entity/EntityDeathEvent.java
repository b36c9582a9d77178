// Stand-in for Bukkit's EntityDeathEvent.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private final LivingEntity entity;
	private int dropExp;

	/**
	 * The drops list is ignored, and there is no getDrops or getDroppedExp here.
	 */
	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp) {
		this.entity = entity;
		this.dropExp = droppedExp;
	}

	public LivingEntity getEntity() { return entity; }
	public void setDroppedExp(int exp) { dropExp = exp; }
}
