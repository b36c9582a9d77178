// Stand-in for Bukkit's Firework (a class here).
package org.bukkit.entity;

import org.bukkit.Location;

public class Firework extends Entity {
	private int life = 30;

	public Firework(Location location) { super(EntityType.FIREWORK, location, null); }
	public void tick() { if (--life == 0) remove(); }
}
