/*
 * Deadline fixed at construction: the remaining milliseconds count down against the system clock
 * and never drop below zero.
 */
package net.talrerex.alcachofa.utils.time;

import java.util.UUID;

import lombok.Getter;

public class Cooldown {

    @Getter private final UUID uniqueId = UUID.randomUUID();
    private final long expiresAt;
    @Getter private boolean notified;

    public Cooldown(int seconds) {
        this.expiresAt = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean hasExpired() {
        return getRemaining() <= 0L;
    }

    public long getRemaining() {
        return Math.max(0L, expiresAt - System.currentTimeMillis());
    }

    public String getTimeLeft() {
        // Rounds up to whole seconds: 1500 ms left shows "2" and 1 ms shows "1", so "0" appears
        // only once expired.
        return String.valueOf((getRemaining() + 999L) / 1000L);
    }
}
