// Stand-in for the APM SDK's slow-method switches (com.bytedance.apm.block.evil.EvilMethodSwitcher):
// the thresholds and switches its server settings would give, at the values the app starts with.
package com.bytedance.apm.block.evil;

public final class EvilMethodSwitcher {
    private static volatile long launchEvilThresholdMs = 1000L;
    private static volatile long evilThresholdMs = 2000L;
    private static volatile boolean openLaunchEvilMethod = true;
    private static volatile boolean launchLimitEvilMethodDepth = false;
    private static volatile boolean limitEvilMethodDepth = true;
    private static volatile boolean messageKeyEnable = true;

    private EvilMethodSwitcher() {
    }

    public static long getLaunchEvilThresholdMs() {
        return launchEvilThresholdMs;
    }

    public static long getEvilThresholdMs() {
        return evilThresholdMs;
    }

    public static boolean isOpenLaunchEvilMethod() {
        return openLaunchEvilMethod;
    }

    public static boolean isLaunchLimitEvilMethodDepth() {
        return launchLimitEvilMethodDepth;
    }

    public static boolean isLimitEvilMethodDepth() {
        return limitEvilMethodDepth;
    }

    public static boolean isMessageKeyEnable() {
        return messageKeyEnable;
    }
}
