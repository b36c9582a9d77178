// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

public class EntityDamageEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	private boolean cancel;
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	private final Entity entity;
	private final DamageCause cause;
	/**
	 * Final here, with no setDamage, unlike Bukkit's event.
	 */
	private final double damage;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this.entity = damagee;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() { return entity; }
	public double getDamage() { return damage; }
	public DamageCause getCause() { return cause; }
	/**
	 * Only two causes exist in this stub.
	 */
	public enum DamageCause { ENTITY_ATTACK, SUICIDE }
}
