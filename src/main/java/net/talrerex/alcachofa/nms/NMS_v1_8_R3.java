/*
 * NMS helper for the v1_8_R3 server internals. It registers commands straight into the server
 * command map and resets players to a fresh survival state. It seats players on invisible armor
 * stands that are tracked per UUID, and rewrites the global biome table so groups of biomes
 * generate as one biome.
 */
package net.talrerex.alcachofa.nms;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.BiomeBase;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class NMS_v1_8_R3 implements NMS {
    /**
     * One stand per player UUID; addVehicle and removeVehicle keep this map and the spawned
     * entities in step.
     */
    private final Map<UUID, Entity> vehicles = Maps.newHashMap();

    /**
     * The prefix becomes the fallback label the command map uses for this command.
     */
    @Override
    public void registerCommand(Command command, String prefix) {
        ((CraftServer) Bukkit.getServer()).getCommandMap().register(prefix, command);
    }

    @Override
    public void preparePlayer(Player player) {
        // Health, hunger, saturation, fire, experience, inventory, armor and potion effects are
        // all reset, then survival mode with flight off.
        player.setHealth(player.getMaxHealth());
        player.setFoodLevel(20);
        player.setSaturation(20.0F);
        player.setFireTicks(0);
        player.setExp(0.0F);
        player.setLevel(0);
        player.getInventory().clear();
        // Passing null to setArmorContents clears all armor slots.
        player.getInventory().setArmorContents(null);
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
        player.setGameMode(GameMode.SURVIVAL);
        player.setFlying(false);
        player.setAllowFlight(false);
        player.updateInventory();
    }

    @Override
    public void addVehicle(Player player) {
        // Any earlier stand is removed first, so a player never has two stands in the map.
        removeVehicle(player);
        ArmorStand vehicle = player.getWorld().spawn(player.getLocation(), ArmorStand.class);
        vehicle.setVisible(false);
        // Without gravity the stand stays where it spawned while carrying the player.
        vehicle.setGravity(false);
        vehicle.setPassenger(player);
        vehicles.put(player.getUniqueId(), vehicle);
    }

    @Override
    public void removeVehicle(Player player) {
        // remove both reads and drops the entry, so a second call finds null and returns.
        Entity vehicle = vehicles.remove(player.getUniqueId());
        if (vehicle == null) return;
        vehicle.eject();
        vehicle.remove();
    }

    @Override
    public void swapBiomes() {
        // In each row, element 0 is the target and every later biome is remapped to it. For
        // example, FOREST replaces JUNGLE through EXTREME_HILLS_PLUS.
        Biome[][] swaps = {
                {Biome.PLAINS, Biome.OCEAN, Biome.DEEP_OCEAN, Biome.RIVER, Biome.BEACH, Biome.STONE_BEACH,
                        Biome.MUSHROOM_ISLAND, Biome.MUSHROOM_SHORE},
                {Biome.FOREST, Biome.JUNGLE, Biome.JUNGLE_HILLS, Biome.JUNGLE_EDGE, Biome.SWAMPLAND,
                        Biome.ROOFED_FOREST, Biome.EXTREME_HILLS, Biome.EXTREME_HILLS_PLUS},
                {Biome.TAIGA, Biome.FROZEN_OCEAN, Biome.FROZEN_RIVER, Biome.COLD_BEACH, Biome.ICE_PLAINS,
                        Biome.ICE_MOUNTAINS},
                {Biome.SAVANNA, Biome.MESA, Biome.MESA_PLATEAU, Biome.MESA_PLATEAU_FOREST}
        };
        for (Biome[] swap : swaps) {
            for (int i = 1; i < swap.length; i++) {
                setBiomeBase(swap[i], swap[0], 0);
                // The slot 128 above a biome's id is remapped only if that slot is already filled,
                // so no new entry is created there.
                if (BiomeBase.getBiomes()[CraftBlock.biomeToBiomeBase(swap[i]).id + 128] != null) {
                    setBiomeBase(swap[i], swap[0], 128);
                }
            }
        }
    }

    @Override
    public void setBiomeBase(Biome biome, Biome target, int base) {
        // This writes into the array returned by BiomeBase.getBiomes(), so the change applies to
        // anything that generates after it, in any world.
        BiomeBase.getBiomes()[CraftBlock.biomeToBiomeBase(biome).id + base] = CraftBlock.biomeToBiomeBase(target);
    }
}
