// Stand-in for Bukkit's Team (a class here).
package org.bukkit.scoreboard;

import java.util.*;
import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard board;
	private final String name;
	private String prefix = "";
	final Set<String> entries = new LinkedHashSet<>();

	Team(Scoreboard board, String name) { this.board = board; this.name = name; }

	private Scoreboard checkState() {
		if (board.teams.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
		return board;
	}

	public String getPrefix() { checkState(); return prefix; }
	/**
	 * Any prefix length is kept here; the Bukkit server rejects over 16 characters.
	 */
	public void setPrefix(String prefix) { checkState(); this.prefix = Objects.requireNonNull(prefix); }
	public void unregister() { checkState().teams.remove(name); }

	public void addPlayer(OfflinePlayer player) {
		for (Team t : checkState().teams.values()) t.entries.remove(player.getName());
		entries.add(player.getName());
	}
}
