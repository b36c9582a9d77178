// Stand-in for CraftBukkit's CraftBlock: Biome <-> BiomeBase.
package org.bukkit.craftbukkit.v1_8_R3.block;

import net.minecraft.server.v1_8_R3.BiomeBase;
import org.bukkit.block.Biome;

public class CraftBlock {
	private static final int[] IDS = {6, 4, 5, 1, 0, 7, 3, 10, 11, 12, 13, 14, 15, 16, 21, 22, 23, 24, 25, 26, 29, 34, 35, 37, 38, 39};
	private static final BiomeBase[] BIOMES = new BiomeBase[IDS.length];

	static {
		for (Biome biome : Biome.values()) BIOMES[biome.ordinal()] = new BiomeBase(IDS[biome.ordinal()]);
	}

	public static BiomeBase biomeToBiomeBase(Biome bio) { return BIOMES[bio.ordinal()]; }

	public static Biome biomeBaseToBiome(BiomeBase base) {
		for (Biome biome : Biome.values()) if (BIOMES[biome.ordinal()] == base) return biome;
		return null;
	}

	public static void resetBiomes() {
		java.util.Arrays.fill(BiomeBase.getBiomes(), null);
		for (BiomeBase base : BIOMES) BiomeBase.getBiomes()[base.id] = base;
	}
}
