package gsdk.impl.push

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows the game's activities so the push SDK knows whether the game is in the foreground. */
class PushActivityTaskManagerHelper : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = ForegroundMonitor.getInstance(activity).onResume()

    override fun onActivityPaused(activity: Activity) = ForegroundMonitor.getInstance(activity).onPause()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
