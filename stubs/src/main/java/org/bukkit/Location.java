// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location implements Cloneable {
	private World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	/**
	 * There is no yaw or pitch here, unlike Bukkit's Location, so equality covers only world and
	 * coordinates.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return l.world == world && l.x == x && l.y == y && l.z == z;
	}

	public int hashCode() { return java.util.Objects.hash(world, x, y, z); }
}
