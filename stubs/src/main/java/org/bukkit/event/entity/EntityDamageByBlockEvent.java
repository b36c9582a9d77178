// Stand-in for Bukkit's EntityDamageByBlockEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityDamageEvent {
	/**
	 * No damaging block is kept here.
	 */
	public EntityDamageByBlockEvent(Entity damagee, DamageCause cause, double damage) { super(damagee, cause, damage); }
}
