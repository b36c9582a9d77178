/*
 * Runs once per scheduler tick while the game is INGAME, advancing the game clock and driving the
 * border shrinks. When game time reaches border time minus time per shrink, it freezes daylight at
 * time zero and builds the first Shrink from the head of the configured shrink list. On later runs
 * it broadcasts a countdown for the current Shrink. When that Shrink completes, it fires a
 * BorderShrinkEvent, records the new border size and queues the next list entry until the list is
 * empty.
 */
package net.talrerex.alcachofa.tasks;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.events.BorderShrinkEvent;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.world.shrink.Shrink;
import net.talrerex.alcachofa.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class GameTask extends BukkitRunnable {

    @Override
    public void run() {
        Meetup meetup = Meetup.getInstance();
        GameManager gameManager = meetup.getGameManager();

        // The task cancels itself once the state leaves INGAME, so the game clock stops advancing.
        if (!meetup.getGameStateManager().getCurrentGameState().equals(GameState.INGAME)) {
            this.cancel();
            return;
        }

        // First border phase: freeze the day cycle and queue the first shrink
        if (!(gameManager.getGameTime() < (gameManager.getBorderTime() - gameManager.getTimePerShrink())) && !gameManager.isBorderTimeAlready()) {
            // The flag makes this branch run once. For example, with border time 600 and 60 per
            // shrink, it fires when game time reaches 540.
            gameManager.setBorderTimeAlready(true);

            World world = Bukkit.getWorld(gameManager.getWorldName());
            world.setTime(0L);
            world.setGameRuleValue("doDaylightCycle", "false");

            // The head entry is removed and parsed as an int, so each configured entry is used
            // once. The list must be non-empty and numeric here.
            gameManager.setShrink(new Shrink(gameManager.getBorderSize(), Integer.parseInt(gameManager.getBorderShrinks().remove(0))));
        }
        // A null Shrink means every entry has been consumed, and from then on only the clock
        // advances.
        if (gameManager.isBorderTimeAlready() && gameManager.getShrink() != null) {
            Utils.broadcastCounter(gameManager.getGameTime(), gameManager.getShrink().getTime(), Utils.format(meetup.getLangConfig().getConfig().getString("BORDER.COUNTER"), gameManager.getShrink().getNewBorder(), "<time>"));
            if (gameManager.getShrink().getTimeLeft() == 10) {
                meetup.getWorldManager().shrinkBorder(gameManager.getShrink().getNewBorder(), 1);
            }

            if (gameManager.getShrink().canShrink()) {
                // The event receives the new and the old border before borderSize is overwritten.
                Bukkit.getPluginManager().callEvent(new BorderShrinkEvent(gameManager.getShrink().getNewBorder(), gameManager.getShrink().getCurrentBorder()));
                gameManager.setBorderSize(gameManager.getShrink().getNewBorder());
                if (gameManager.getBorderShrinks().isEmpty()) {
                    // Returning early skips the clock increment for this one run.
                    gameManager.setShrink(null);
                    return;
                }
                gameManager.setShrink(new Shrink(gameManager.getBorderSize(), Integer.parseInt(gameManager.getBorderShrinks().remove(0))));
            }
        }

        // This counter is the value compared against the border time above.
        gameManager.setGameTime(gameManager.getGameTime() + 1);
    }

}
