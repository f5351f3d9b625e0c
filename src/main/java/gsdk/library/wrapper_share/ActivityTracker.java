/*
 * Keeps a list of live activities in the order they were created, using lifecycle callbacks that
 * registerLifecycle installs on the Application. Start and stop events are passed on to
 * ShareEventManager. getTopActivity returns the tail of that list, and it stays null until
 * registerLifecycle has run and an activity has been created.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

final public class ActivityTracker {
    /**
     * The oldest activity sits at the head and the newest at the tail, and an entry is removed
     * once its activity is destroyed.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();

    public static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> focusListeners = new ConcurrentHashMap<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Removing the activity first means an instance that is created again appears
                    // only once, at the tail.
                    activityStack.remove(activity);
                    activityStack.add(activity);
                } catch (Throwable e) {
                    // ignored, 不允许异常逃逸
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ShareEventManager.getInstance().onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ShareEventManager.getInstance().onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    // Dropping destroyed activities stops getTopActivity from returning a finished
                    // one.
                    activityStack.remove(activity);
                } catch (Throwable e) {
                    // ignored, 不允许异常逃逸
                }
            }
        });


    }

    /**
     * "Top" means the most recently created activity that is still alive, not the resumed one,
     * because resume and pause are not tracked.
     */
    public static Activity getTopActivity() {
        if (!activityStack.isEmpty()) {
            return activityStack.getLast();
        } else {
            return null;
        }
    }
}
