package com.bytedance.ttgame.sdk.module.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** The int that text spells, or defaultValue when it spells none. */
    public static int getInteger(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
