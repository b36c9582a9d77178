/*
 * Counts down the pre-game vote period and starts the game when the counter would reach zero. Each
 * run decrements the counter only while canStartCountdown is set. The flag and the
 * VOTING/SCATTERING state are set at the end of each run from the online player count, so a change
 * in player count takes effect on the next run.
 */
package net.talrerex.alcachofa.tasks;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.MathUtil;
import net.talrerex.alcachofa.utils.Utils;

import org.bukkit.Sound;
import org.bukkit.scheduler.BukkitRunnable;

public class VoteTask extends BukkitRunnable {

    private final Meetup meetup;
    private final GameManager gameManager;

    public VoteTask(Meetup meetup) {
        this.meetup = meetup;
        this.gameManager = meetup.getGameManager();
    }

    @Override
    public void run() {
        // This check runs first. For example, with vote time 1 the counter becomes 0, start() is
        // called and the task cancels.
        if ((gameManager.getVoteTime() - 1) <= 0) {
            gameManager.setVoteTime(gameManager.getVoteTime() - 1);
            gameManager.start();
            this.cancel();
            return;
        }

        // When the countdown is blocked and the timer has moved off SETTINGS.VOTE-TIME, it is
        // reset and the cancellation is announced. The inequality stops the message from repeating
        // every run.
        if (!gameManager.isCanStartCountdown() && gameManager.getVoteTime() != meetup.getSettingsConfig().getConfig().getInt("SETTINGS.VOTE-TIME")) {
            gameManager.setVoteTime(meetup.getSettingsConfig().getConfig().getInt("SETTINGS.VOTE-TIME"));
            CC.broadcast(meetup.getLangConfig().getConfig().getString("GAME.START-CANCEL"));
        }

        if (gameManager.isCanStartCountdown()) {
            gameManager.setVoteTime(gameManager.getVoteTime() - 1);

            // The decremented value is checked against the seconds that MathUtil parses from
            // START.BROADCAST-ON, so the message and sound play only at those seconds.
            if (MathUtil.deserialize(meetup.getLangConfig().getConfig().getString("START.BROADCAST-ON")).contains(gameManager.getVoteTime())) {
                CC.broadcast(meetup.getLangConfig().getConfig().getString("START.STARTS-MESSAGE").replace("<seconds>", String.valueOf(gameManager.getVoteTime())));
                Utils.getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1));
            }
        }

        if (Utils.getOnlinePlayers().size() >= gameManager.getMinimumPlayersToStart()) {
            meetup.getGameStateManager().setCurrentGameState(GameState.SCATTERING);
            gameManager.setCanStartCountdown(true);
        } else {
            meetup.getGameStateManager().setCurrentGameState(GameState.VOTING);
            gameManager.setCanStartCountdown(false);
        }
    }
}
