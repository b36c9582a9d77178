// Stand-in for Bukkit's DisplaySlot.
package org.bukkit.scoreboard;

/**
 * Only SIDEBAR exists here; Bukkit also has BELOW_NAME and PLAYER_LIST.
 */
public enum DisplaySlot {
	SIDEBAR
}
