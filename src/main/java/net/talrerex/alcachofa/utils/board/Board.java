/*
 * Per-player sidebar base. Each instance gives its player a new scoreboard with one sidebar
 * objective and is added to a static registry. Subclasses put text in through setTitle and
 * setSlotsFromList from update. updateAll, run every 2 ticks from Meetup, refreshes each board and
 * drops those of offline players.
 */
package net.talrerex.alcachofa.utils.board;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.talrerex.alcachofa.utils.CC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public abstract class Board {

    /**
     * Shared registry; the constructor keeps at most one board per player UUID, and updateAll
     * removes boards of offline players.
     */
    private static final List<Board> boards = new ArrayList<>();
    private static final int MAX_LINES = 15;
    private static final int MAX_ENTRY_LENGTH = 40;
    private static final int MAX_TITLE_LENGTH = 32;

    private final Player player;
    private final Scoreboard scoreboard;
    private final Objective objective;
    private final Set<String> entries = new HashSet<>();

    public Board(Player player) {
        this.player = player;
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        this.objective = scoreboard.registerNewObjective("board", "dummy");
        this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
        // A new board replaces any earlier one for the same player, so that one is no longer
        // updated.
        boards.removeIf(board -> board.player.getUniqueId().equals(player.getUniqueId()));
        boards.add(this);
    }

    public abstract void update();

    public void setTitle(String title) {
        String translated = CC.translate(title == null ? "" : title);
        // Cut to 32 characters after colour translation, so the codes count toward the limit.
        if (translated.length() > MAX_TITLE_LENGTH) translated = translated.substring(0, MAX_TITLE_LENGTH);
        // The display name is only set when it changes, which avoids work on every 2-tick refresh.
        if (!translated.equals(objective.getDisplayName())) objective.setDisplayName(translated);
    }

    public void setSlotsFromList(List<String> lines) {
        // Only the first 15 lines are shown; the rest are ignored.
        int size = Math.min(lines.size(), MAX_LINES);
        Set<String> newEntries = new HashSet<>();
        for (int i = 0; i < size; i++) {
            String line = CC.translate(lines.get(i) == null ? "" : lines.get(i));
            if (line.length() > MAX_ENTRY_LENGTH) line = line.substring(0, MAX_ENTRY_LENGTH);
            String entry = line;
            // Entries must be unique, so a repeated line gets a colour code added from
            // ChatColor.values() by attempt number. Two blank lines become "" and "" plus
            // values()[0]. The base is cut to 38 characters first so that the two-character code
            // stays within 40.
            for (int suffix = 0; newEntries.contains(entry); suffix++) {
                String base = line.length() + 2 > MAX_ENTRY_LENGTH ? line.substring(0, MAX_ENTRY_LENGTH - 2) : line;
                entry = base + ChatColor.values()[suffix];
            }
            newEntries.add(entry);
            // Scores count down from size, so the first line sits at the top; three lines get 3, 2
            // and 1.
            objective.getScore(entry).setScore(size - i);
        }
        // Lines from the last update that are gone now are reset, so no old text stays on the
        // sidebar.
        entries.stream().filter(entry -> !newEntries.contains(entry)).forEach(scoreboard::resetScores);
        entries.clear();
        entries.addAll(newEntries);
    }

    public static void updateAll() {
        Iterator<Board> iterator = boards.iterator();
        while (iterator.hasNext()) {
            Board board = iterator.next();
            if (!board.player.isOnline()) {
                iterator.remove();
                continue;
            }
            board.update();
        }
    }
}
