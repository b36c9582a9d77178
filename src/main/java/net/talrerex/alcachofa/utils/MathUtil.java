/*
 * Numeric helpers: parsing a comma-separated list of integers, Roman numerals, converting ticks to
 * m:ss, and rounding to the nearest half.
 */
package net.talrerex.alcachofa.utils;

import java.util.ArrayList;
import java.util.List;

public class MathUtil {

    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * Blank parts are skipped and the rest are trimmed. "1, 2,,3" gives [1, 2, 3], a non-numeric
     * part throws NumberFormatException, and null gives an empty list.
     */
    public static List<Integer> deserialize(String serialized) {
        List<Integer> numbers = new ArrayList<>();
        if (serialized == null) return numbers;
        for (String part : serialized.split(",")) {
            if (!part.trim().isEmpty()) numbers.add(Integer.parseInt(part.trim()));
        }
        return numbers;
    }

    /**
     * Greedy: it takes the largest value that still fits, over and over. 1994 becomes M + CM + XC
     * + IV = "MCMXCIV". Zero or negative numbers give "".
     */
    public static String convertToRomanNumeral(int number) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            while (number >= ROMAN_VALUES[i]) {
                builder.append(ROMAN_NUMERALS[i]);
                number -= ROMAN_VALUES[i];
            }
        }
        return builder.toString();
    }

    /**
     * Uses 20 ticks per second, with whole seconds only. 1250 ticks is 62 s, which gives "1:02".
     */
    public static String convertTicksToMinutes(int ticks) {
        int seconds = ticks / 20;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * Doubling, rounding, then halving snaps to .0 or .5. 2.3 becomes 4.6, which rounds to 5,
     * giving 2.5.
     */
    public static double roundToHalves(double value) {
        return Math.round(value * 2) / 2.0;
    }
}
