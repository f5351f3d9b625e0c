package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.os.Bundle;

/** A channel's hooks into the activity lifecycle. */
public interface ILifecycleCallback {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);
}
