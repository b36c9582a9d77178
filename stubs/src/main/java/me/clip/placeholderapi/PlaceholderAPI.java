// Stand-in for PlaceholderAPI's PlaceholderAPI: fills %player_name%.
package me.clip.placeholderapi;

import java.util.*;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
	/**
	 * Replaces only %player_name%, unlike PlaceholderAPI's full expansion.
	 */
	public static List<String> setPlaceholders(Player player, List<String> text) {
		List<String> result = new ArrayList<>();
		for (String line : text) result.add(line.replace("%player_name%", player.getName()));
		return result;
	}
}
