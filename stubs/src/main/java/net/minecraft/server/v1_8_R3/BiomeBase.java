// Stand-in for NMS's BiomeBase: the biome registry, slot = id.
package net.minecraft.server.v1_8_R3;

public class BiomeBase {
	private static final BiomeBase[] biomes = new BiomeBase[256];
	public final int id;

	public BiomeBase(int id) { this.id = id; }
	public static BiomeBase[] getBiomes() { return biomes; }
}
