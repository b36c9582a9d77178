/*
 * Gives each player a main-scoreboard team named after them, whose prefix colours their nametag.
 * An update removes and re-creates that team so the prefix is replaced.
 */
package net.talrerex.alcachofa.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NametagUtil {

    /**
     * One static reference is shared by every call.
     */
    private static Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

    public static void registerNametag(Player player, String prefix) {
        // Bukkit rejects a team name that is already registered, so an existing team must be
        // unregistered first, as updateNametag does.
        Team team = scoreboard.registerNewTeam(player.getName());
        team.setPrefix(CC.translate(prefix));
        scoreboard.getTeam(player.getName()).addPlayer(player);
    }

    public static void unregisterNametag(Player player) {
        if (scoreboard.getTeam(player.getName()) == null) {
            return;
        }

        scoreboard.getTeam(player.getName()).unregister();
    }

    public static void updateNametag(Player player, String prefix) {
        if (scoreboard.getTeam(player.getName()) == null) {
            registerNametag(player, prefix);
        }

        // Whatever happened above, the team is dropped and rebuilt with the new prefix.
        unregisterNametag(player);
        registerNametag(player, prefix);
    }

    public static Scoreboard getScoreboard() {
        return scoreboard;
    }

}
