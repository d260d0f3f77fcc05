package com.tuya.smart.android.shortcutparser.justso;

public final class RangeUtils {

    // maps value in [min, max] to 0..100
    public static int toPercent(int value, int min, int max) {
        // Expects max > min. Example: value 55, min 10, max 100 gives 50.
        return Math.round((value - min) * 100.0F / (max - min));
    }

    // maps value in [min, max] to 1..100
    public static int toLevel(int value, int min, int max) {
        // Expects max > min. Example: min gives 1, max gives 100, and 55 of 10..100 gives 51.
        return Math.round((value - min) * 99.0F / (max - min) + 1.0F);
    }

}
