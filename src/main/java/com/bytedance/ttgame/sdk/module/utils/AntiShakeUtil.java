package com.bytedance.ttgame.sdk.module.utils;

import android.os.SystemClock;

/** Tells a repeated tap from a new one. */
public final class AntiShakeUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    private AntiShakeUtil() {
    }

    /** True when called again within MIN_INTERVAL_MS of the last call that was not a repeat. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
