// Stand-in for Bukkit's Block (a class here).
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return world.getBlockType(x, y, z); }
	/**
	 * No physics update here, unlike CraftBukkit.
	 */
	public void setType(Material type) { world.setBlockType(x, y, z, type); }
	public Biome getBiome() { return world.getBiome(x, z); }
}
