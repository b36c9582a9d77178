/*
 * Static helpers used across the plugin: copying the online player list, turning seconds into a
 * timer string, filling numbered placeholders, broadcasting a countdown line on the seconds listed
 * in the language config, and the Elo update after a kill. calculateElo reads both profiles, moves
 * the same number of points from loser to winner, and then passes each player's old and new Elo to
 * callRankEvent. callRankEvent fires a PlayerRankEvent only when the rank's chat color changes.
 */
package net.talrerex.alcachofa.utils;

import java.util.ArrayList;
import java.util.List;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.utils.elo.rank.RankManager;
import net.talrerex.alcachofa.utils.elo.rank.event.PlayerRankEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Utils {

    /**
     * K factor of the Elo formula: the largest number of points one result can move, reached when
     * the winner was expected to lose for certain.
     */
    private static final int ELO_K_FACTOR = 32;

    public static List<Player> getOnlinePlayers() {
        return new ArrayList<>(Bukkit.getOnlinePlayers());
    }

    public static String formatTime(int seconds) {
        // The multiply uses a long literal, so large second counts don't overflow int before
        // millisToTimer gets them.
        return TimeUtil.millisToTimer(seconds * 1000L);
    }

    public static String format(String message, Object... args) {
        String formatted = message;
        // Placeholders are replaced in index order on the growing string. For example, if the
        // value put in for {0} itself contains "{1}", the next pass replaces that text too.
        for (int i = 0; i < args.length; i++) {
            formatted = formatted.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return formatted;
    }

    public static void broadcastCounter(int gameTime, int time, String message) {
        // The broadcast fires on the seconds remaining, not on the seconds elapsed: time 30 and
        // gameTime 20 give 10.
        int secondsLeft = time - gameTime;
        String broadcastOn = Meetup.getInstance().getLangConfig().getConfig().getString("BORDER.BROADCAST-ON");
        // The configured BORDER.BROADCAST-ON string is parsed on every call, and the message goes
        // out only when that collection holds the current seconds left.
        if (MathUtil.deserialize(broadcastOn).contains(secondsLeft)) {
            CC.broadcast(message.replace("<time>", String.valueOf(secondsLeft)));
        }
    }

    public static void calculateElo(Player loser, Player winner) {
        Profile loserProfile = Profile.getProfile(loser);
        Profile winnerProfile = Profile.getProfile(winner);
        // If either player has no loaded profile, nothing changes and no rank event fires.
        if (loserProfile == null || winnerProfile == null) return;

        int oldLoserElo = loserProfile.getElo();
        int oldWinnerElo = winnerProfile.getElo();

        // This is the winner's expected score. At equal Elo, for example 1140 against 1140, it is
        // 1 / (1 + 10^0) = 0.5.
        double expectedWin = 1.0D / (1.0D + Math.pow(10.0D, (oldLoserElo - oldWinnerElo) / 400.0D));
        // The change is rounded once and used for both sides, so the points stay zero-sum. At 0.5
        // it is round(32 × 0.5) = 16, which gives the winner 1156 and the loser 1124.
        int change = (int) Math.round(ELO_K_FACTOR * (1.0D - expectedWin));

        winnerProfile.setElo(oldWinnerElo + change);
        loserProfile.setElo(oldLoserElo - change);

        callRankEvent(winner, oldWinnerElo, winnerProfile.getElo());
        callRankEvent(loser, oldLoserElo, loserProfile.getElo());
    }

    public static void callRankEvent(Player player, int oldElo, int newElo) {
        RankManager.Rank oldRank = RankManager.getRankByElo(oldElo);
        RankManager.Rank newRank = RankManager.getRankByElo(newElo);
        // Ranks are compared by chat color, so a move between two ranks that share a color fires
        // no event.
        if (!oldRank.getChatColor().equals(newRank.getChatColor())) {
            Bukkit.getPluginManager().callEvent(new PlayerRankEvent(player, oldRank, newRank, newElo));
        }
    }

    public static void playFireworks(Location location) {
        location.getWorld().spawnEntity(location, EntityType.FIREWORK);
    }
}
