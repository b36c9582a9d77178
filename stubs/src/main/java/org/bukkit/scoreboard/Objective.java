// Stand-in for Bukkit's Objective (a class here).
package org.bukkit.scoreboard;

import java.util.Map;

/**
 * Has no getName, getCriteria or getDisplaySlot, unlike Bukkit's Objective.
 */
public class Objective {
	private final Scoreboard board;
	private final String name;
	private String displayName;
	DisplaySlot slot;

	Objective(Scoreboard board, String name) { this.board = board; this.name = displayName = name; }

	Scoreboard checkState() {
		if (board.objectives.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
		return board;
	}

	public String getDisplayName() { checkState(); return displayName; }
	public Score getScore(String entry) { checkState(); return new Score(this, entry); }

	public void setDisplayName(String displayName) {
		if (displayName.length() > 32) throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
		checkState();
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		for (Objective o : checkState().objectives.values()) if (o.slot == slot) o.slot = null;
		this.slot = slot;
	}

	public void unregister() {
		checkState().objectives.remove(name);
		for (Map<Objective, Integer> map : board.scores.values()) map.remove(this);
		board.scores.values().removeIf(Map::isEmpty);
	}
}
