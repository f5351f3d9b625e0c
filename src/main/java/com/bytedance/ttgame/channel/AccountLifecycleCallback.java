/*
 * Forwards activity lifecycle events to one registered ILifecycleCallback, but only for the game's
 * main activity. Each platform callback compares the activity's canonical class name with the main
 * activity name from RocketCn core data, and forwards the event only on a match and when a
 * receiver is set. Destroying any activity also closes a showing anti-addiction dialog and clears
 * its stored reference.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.channelapi.ILifecycleCallback;
import com.bytedance.ttgame.module.antiaddiction.AntiAddictionService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;

import timber.log.Timber;

public class AccountLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds one receiver at a time. While it is null, events are still matched (and some logged)
     * but dropped. A new value set here applies from the next event on.
     */
    private ILifecycleCallback iLifecycleCallback = null;
    private static final String LITE_TAG = "gsdk_lifecycle";

    public void setLifecycleCallback(ILifecycleCallback iLifecycleCallback) {
        this.iLifecycleCallback = iLifecycleCallback;
    }

    public ILifecycleCallback getLifecycleCallback() {
        return this.iLifecycleCallback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityCreate, activity = " + activity);
        // The match uses the exact canonical class name, so a subclass of the main activity is not
        // forwarded. Anonymous or local activity classes have no canonical name, so they never
        // match.
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityCreate send, main activity = " + activity);
            // Only this check guards the receiver. Without it, a main-activity event arriving
            // before setLifecycleCallback would throw.
            if(iLifecycleCallback != null) {
                iLifecycleCallback.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityStarted, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if(iLifecycleCallback != null) {
                iLifecycleCallback.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityResumed, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if(iLifecycleCallback != null) {
                iLifecycleCallback.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if(iLifecycleCallback != null) {
                iLifecycleCallback.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityStopped, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if(iLifecycleCallback != null) {
                iLifecycleCallback.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if(iLifecycleCallback != null) {
                // outState is passed through unchanged, so the receiver writes into the same
                // bundle the platform will save.
                iLifecycleCallback.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityDestory, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityDestory, main activity = " + activity);
            if(iLifecycleCallback != null) {
                Timber.tag(LITE_TAG).d("Base LifecycleCallback onActivityDestory, main activity send= " + activity);
                iLifecycleCallback.onActivityDestroyed(activity);
            }
        }

        // This runs for every destroyed activity, not only the main one. Setting the dialog to
        // null after dismissing it means a later destroy finds nothing to close.
        if (AntiAddictionService.Companion.getDialog() != null && AntiAddictionService.Companion.getDialog().isShowing()) {
            AntiAddictionService.Companion.getDialog().dismiss();
            AntiAddictionService.Companion.setDialog(null);
        }

    }

    /**
     * Read on every event rather than cached, so the comparison always uses the current core data
     * value.
     */
    private String getMainActivity(){
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData().mainActivityName;
    }

}
