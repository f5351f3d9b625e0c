/*
 * Gives empty implementations of every Application.ActivityLifecycleCallbacks method, so a
 * subclass overrides only the callbacks it needs.
 */
package gsdk.impl.screenrecord

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The class is open so it can be subclassed, and each override is left empty so that an unhandled
 * lifecycle event has no effect.
 */
open class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }
}
