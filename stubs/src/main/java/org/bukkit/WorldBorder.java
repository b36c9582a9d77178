// Stand-in for Bukkit's WorldBorder (a class here).
package org.bukkit;

public class WorldBorder {
	private final World world;
	private double x, z, size = 6.0E7D;

	WorldBorder(World world) { this.world = world; }
	public void setCenter(double x, double z) { this.x = x; this.z = z; }
	public Location getCenter() { return new Location(world, x, 0, z); }
	public void setSize(double newSize) { size = Math.min(6.0E7D, Math.max(1, newSize)); }
	public double getSize() { return size; }
}
