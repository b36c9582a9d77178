/*
 * Formats milliseconds as seconds with one decimal, or as an mm:ss timer; negative input shows as
 * zero.
 */
package net.talrerex.alcachofa.utils;

public class TimeUtil {

    public static String millisToSeconds(long millis) {
        // Integer division first cuts to tenths of a second. 1234 ms becomes 12, which gives
        // "1.2".
        return String.valueOf(Math.max(0L, millis / 100L) / 10.0);
    }

    public static String millisToTimer(long millis) {
        long seconds = Math.max(0L, millis / 1000L);
        // 75000 ms is 75 s, which gives "01:15"; minutes are not wrapped into hours.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
