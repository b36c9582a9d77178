// Stand-in for Bukkit's Score (a class here).
package org.bukkit.scoreboard;

import java.util.*;

/**
 * Has no getEntry or getObjective, unlike Bukkit.
 */
public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		if (entry.length() > 40) throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40 characters");
		this.objective = objective;
		this.entry = entry;
	}

	public int getScore() { return objective.checkState().scores.getOrDefault(entry, Collections.emptyMap()).getOrDefault(objective, 0); }
	public void setScore(int score) { objective.checkState().scores.computeIfAbsent(entry, e -> new LinkedHashMap<>()).put(objective, score); }
}
