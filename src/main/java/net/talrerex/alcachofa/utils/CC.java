/*
 * Colour helpers: translate turns '&' codes into Minecraft colour codes for single strings and
 * lists, and broadcast sends one translated message to every online player and the console.
 */
package net.talrerex.alcachofa.utils;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class CC {

    public static String translate(String message) {
        // A null message comes back as null instead of throwing.
        return message == null ? null : ChatColor.translateAlternateColorCodes('&', message);
    }

    public static List<String> translate(List<String> messages) {
        // Null elements stay null in the new list, and the input list is not changed.
        return messages.stream().map(CC::translate).collect(Collectors.toList());
    }

    public static void broadcast(String message) {
        String translated = translate(message);
        // The message is translated once and the same string goes to every recipient.
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(translated));
        Bukkit.getConsoleSender().sendMessage(translated);
    }
}
