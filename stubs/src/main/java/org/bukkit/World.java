// Stand-in for Bukkit's World (a class here): flat, grass at y=64; chunk biomes read from BiomeBase.getBiomes().
package org.bukkit;

import java.io.File;
import java.util.*;
import net.minecraft.server.v1_8_R3.BiomeBase;
import org.bukkit.block.*;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.entity.*;

public class World {
	private final String name;
	private final File folder;
	private final Map<Long, Material> changed = new HashMap<>();
	private final Map<Long, Biome> generated = new HashMap<>();
	private final Set<Long> loaded = new HashSet<>();
	private final List<Entity> entities = new ArrayList<>();
	private final Map<String, String> gameRules = new HashMap<>();
	private final WorldBorder border = new WorldBorder(this);
	private long time;

	public World(String name, File folder) { this.name = name; this.folder = folder; folder.mkdirs(); }
	public String getName() { return name; }
	public File getWorldFolder() { return folder; }
	public void setTime(long time) { this.time = time % 24000; }
	public String getGameRuleValue(String rule) { return gameRules.get(rule); }
	public WorldBorder getWorldBorder() { return border; }
	public Location getSpawnLocation() { return new Location(this, 0.5, getHighestBlockYAt(0, 0), 0.5); }
	public Biome getBiome(int x, int z) { loadChunk(x >> 4, z >> 4); return generated.get(key(x >> 4, z >> 4)); }
	/**
	 * Returns the live list, unlike Bukkit, which gives a fresh copy, so changing the result
	 * changes this world.
	 */
	public List<Entity> getEntities() { return entities; }
	public Block getBlockAt(int x, int y, int z) { loadChunk(x >> 4, z >> 4); return new Block(this, x, y, z); }

	public Material getBlockType(int x, int y, int z) {
		Material m = changed.get(key(x, y, z));
		return m != null ? m : y == 0 ? Material.BEDROCK : y < 0 || y > 64 ? Material.AIR : y == 64 ? Material.GRASS : y > 60 ? Material.DIRT : Material.STONE;
	}

	public void setBlockType(int x, int y, int z, Material type) { if (y >= 0 && y < 256) changed.put(key(x, y, z), type); }

	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y >= 0; y--) if (getBlockType(x, y, z) != Material.AIR) return y + 1;
		return 0;
	}

	public void loadChunk(int x, int z) {
		if (!generated.containsKey(key(x, z))) {
			Biome natural = Biome.values()[Math.floorMod((x >> 2) * 73856093 ^ (z >> 2) * 19349663, Biome.values().length)];
			generated.put(key(x, z), CraftBlock.biomeBaseToBiome(BiomeBase.getBiomes()[CraftBlock.biomeToBiomeBase(natural).id]));
		}
		loaded.add(key(x, z));
	}

	public boolean unloadChunkRequest(int x, int z) {
		for (Player p : getPlayers()) if (p.getLocation().getBlockX() >> 4 == x && p.getLocation().getBlockZ() >> 4 == z) return false;
		return loaded.remove(key(x, z)) || true;
	}

	public boolean setGameRuleValue(String rule, String value) {
		if (rule == null || value == null) return false;
		gameRules.put(rule, value);
		return true;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		// Only armor stands and fireworks spawn here. Every other type ends in
		// IllegalArgumentException from spawn, unlike Bukkit, which spawns it.
		Class<? extends Entity> clazz = type == EntityType.ARMOR_STAND ? ArmorStand.class : type == EntityType.FIREWORK ? Firework.class : Entity.class;
		return spawn(location, clazz);
	}

	public <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException {
		Location at = new Location(this, location.getX(), location.getY(), location.getZ());
		if (clazz == ArmorStand.class) return clazz.cast(new ArmorStand(at));
		if (clazz == Firework.class) return clazz.cast(new Firework(at));
		throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities) if (e instanceof Player) players.add((Player) e);
		return players;
	}

	public void tick() { for (Entity e : new ArrayList<>(entities)) e.tick(); }
	private static long key(int x, int z) { return (long) x << 32 | z & 0xffffffffL; }
	private static long key(int x, int y, int z) { return (long) x << 40 | (long) y << 32 | z & 0xffffffffL; }
}
