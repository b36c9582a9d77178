/*
 * Value object for one border step from currentBorder to newBorder. It fixes an absolute deadline
 * at construction and measures the time left against the GameManager's live game time.
 */
package net.talrerex.alcachofa.managers.world.shrink;

import lombok.Getter;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;

@Getter
public class Shrink {

    private final int currentBorder;
    private final int newBorder;
    private final int time;

    public Shrink(int currentBorder, int newBorder) {
        GameManager gameManager = Meetup.getInstance().getGameManager();
        this.currentBorder = currentBorder;
        this.newBorder = newBorder;
        // The deadline is an absolute game time, not a countdown. Example: game time 300 and 120
        // per shrink give time 420; at game time 400, getTimeLeft returns 20 and canShrink is
        // false.
        this.time = gameManager.getGameTime() + gameManager.getTimePerShrink();
    }

    public int getTimeLeft() {
        return time - Meetup.getInstance().getGameManager().getGameTime();
    }

    public boolean canShrink() {
        // Stays true once the deadline has passed, since the time left just goes negative.
        return getTimeLeft() <= 0;
    }
}
