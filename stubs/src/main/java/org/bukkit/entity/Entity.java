// Stand-in for Bukkit's Entity (a class here).
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;

public class Entity {
	private static long ids;
	private final UUID uuid;
	private final EntityType type;
	private Location location;
	private Entity passenger, vehicle;
	int fireTicks;

	public Entity(EntityType type, Location location, UUID uuid) {
		this.type = type;
		this.location = location.clone();
		// A null uuid gives a sequential UUID with zero high bits here (1, 2, ...), where
		// Minecraft gives new entities random ones.
		this.uuid = uuid != null ? uuid : new UUID(0, ++ids);
		getWorld().getEntities().add(this);
	}

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public UUID getUniqueId() { return uuid; }
	public EntityType getType() { return type; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }
	public void tick() { }

	public boolean teleport(Location target) {
		if (passenger != null) return false;
		leaveVehicle();
		remove();
		location = target.clone();
		getWorld().getEntities().add(this);
		return true;
	}

	public boolean setPassenger(Entity entity) {
		eject();
		if (entity == null || entity == this || !entity.teleport(location)) return false;
		entity.vehicle = this;
		passenger = entity;
		return true;
	}

	public Entity getVehicle() { return vehicle; }
	public boolean eject() { if (passenger == null) return false; passenger = passenger.vehicle = null; return true; }
	public boolean leaveVehicle() { if (vehicle == null) return false; vehicle = vehicle.passenger = null; return true; }
	public void remove() { eject(); leaveVehicle(); getWorld().getEntities().remove(this); }
}
