/*
 * Records, for each lifecycle state, the latest activity that entered it, using callbacks
 * registered on the application. The resume, pause, stop and destroy callbacks each overwrite one
 * map slot with a weak reference, and getActivity reads a slot back. Callers can thus find, for
 * example, the activity currently resumed without keeping it alive. Nothing is recorded until
 * registerLifecycleCallbacks has been called.
 */
package gsdk.impl.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ActivityTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the keys for getActivity. The callbacks store under the literal values 0 to 3,
     * which must stay equal to these constants.
     */
    public static final int RESUMED = 0;
    public static final int PAUSED = 1;
    public static final int STOPPED = 2;
    public static final int DESTROYED = 3;
    // Last activity seen in each lifecycle state, keyed by the state constants above.
    private static Map<Integer, WeakReference<Activity>> activityMap = new HashMap<>();
    private static WeakReference<Activity> lastResumedActivity = null;
    private static WeakReference<Activity> lastPausedActivity = null;
    private static WeakReference<Activity> lastStoppedActivity = null;
    private static WeakReference<Activity> lastDestroyedActivity = null;

    private ActivityTracker() {
    }

    public static void registerLifecycleCallbacks(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "bbed523ca6e7c9af419fc21c30e83fc9") != null) {
            return;
        }
        // Each call registers another callback set. All sets write to the same shared map, so
        // registering twice only repeats the same writes.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Created, started and save-state events are ignored, so an activity first appears
            // once it is resumed.
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "7572921622c644699a1d18ba13f48850") != null) {
                    return;
                }
                // Replaces the previous resumed entry. An activity resumed earlier is forgotten
                // even if it is still alive.
                ActivityTracker.activityMap.put(0, new WeakReference<>(activity));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "5f2ae8f8922c16a1167307280487f9d8") != null) {
                    return;
                }
                ActivityTracker.activityMap.put(1, new WeakReference<>(activity));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "52cf9f9209e1937edbeef51ab9e3bbee") != null) {
                    return;
                }
                ActivityTracker.activityMap.put(2, new WeakReference<>(activity));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "00e7de10341f2a1714069ae705f5dc39") != null) {
                    return;
                }
                // Destroyed activities are still stored. The weak reference lets them be
                // collected, after which this slot reads as null.
                ActivityTracker.activityMap.put(3, new WeakReference<>(activity));
            }
        });
    }

    public static Activity getActivity(int state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(state)}, null, changeQuickRedirect, true,
                "c1e1c55b3f3a342e6563392f0c26e948");
        if (result != null) {
            return (Activity) result.result;
        }
        // Returns null when the state was never recorded, when the key is not one of the four
        // states, or when the activity has been garbage collected. For example,
        // getActivity(RESUMED) returns null after that activity is collected.
        if (activityMap.get(state) != null) {
            return activityMap.get(state).get();
        }
        return null;
    }
}
