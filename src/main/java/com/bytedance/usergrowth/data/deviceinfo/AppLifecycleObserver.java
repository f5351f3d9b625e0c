/*
 * Tracks whether the app is in the foreground from ON_START and ON_STOP lifecycle events. The
 * answer is kept in static flags that any caller reads through isForeground and isBackground.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;

public class AppLifecycleObserver implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both flags start false, so each query returns false until the first event arrives. Volatile
     * makes writes visible to readers on other threads.
     */
    private static volatile boolean foreground;
    private static volatile boolean background;

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean isBackground() {
        return background;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        foreground = true;
        background = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        foreground = false;
        background = true;
    }
}
