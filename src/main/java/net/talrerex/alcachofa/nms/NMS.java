/*
 * Declares the version-specific server hooks the plugin calls: command registration, player
 * preparation, vehicle handling and biome replacement.
 */
package net.talrerex.alcachofa.nms;

import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public interface NMS {
    void registerCommand(Command command, String prefix);
    void preparePlayer(Player player);
    void addVehicle(Player player);
    void removeVehicle(Player player);
    void swapBiomes();
    void setBiomeBase(Biome biome, Biome target, int base);
}
