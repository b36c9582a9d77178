// Stand-in for Bukkit's Scoreboard (a class here).
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<>();
	final Map<String, Team> teams = new LinkedHashMap<>();
	final Map<String, Map<Objective, Integer>> scores = new LinkedHashMap<>();

	public Team getTeam(String teamName) { return teams.get(teamName); }
	public Set<String> getEntries() { return new LinkedHashSet<>(scores.keySet()); }
	public void resetScores(String entry) { scores.remove(entry); }

	public Objective registerNewObjective(String name, String criteria) {
		if (name.length() > 16) throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
		if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		objectives.put(name, new Objective(this, name));
		return objectives.get(name);
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives.values()) if (o.slot == slot) return o;
		return null;
	}

	/**
	 * Not a Bukkit method: returns null without a sidebar objective, else its display name
	 * followed by at most 15 entries holding a score for it, highest score first and ties by name,
	 * each prefixed by the last matching team's prefix.
	 */
	public List<String> getSidebar() {
		Objective sidebar = getObjective(DisplaySlot.SIDEBAR);
		if (sidebar == null) return null;
		List<String> entries = new ArrayList<>(scores.keySet()), lines = new ArrayList<>(Collections.singletonList(sidebar.getDisplayName()));
		entries.removeIf(e -> !scores.get(e).containsKey(sidebar));
		entries.sort(Comparator.comparing((String e) -> -scores.get(e).get(sidebar)).thenComparing(e -> e));
		for (String e : entries.subList(0, Math.min(15, entries.size()))) {
			String prefix = "";
			for (Team t : teams.values()) if (t.entries.contains(e)) prefix = t.getPrefix();
			lines.add(prefix + e);
		}
		return lines;
	}

	public Team registerNewTeam(String name) {
		if (name.length() > 16) throw new IllegalArgumentException("Team name '" + name + "' is longer than the limit of 16 characters");
		if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		teams.put(name, new Team(this, name));
		return teams.get(name);
	}
}
