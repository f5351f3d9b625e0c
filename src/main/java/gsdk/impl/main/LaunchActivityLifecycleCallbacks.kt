package gsdk.impl.main

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's started activities. When the app comes back to the foreground after the SDK's
 * did-ready launch log has been sent, it sends the mgame_launch event again as a frontend launch.
 */
internal class LaunchActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var changingConfigurations = false

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0 && InitManager.didReady && !changingConfigurations) {
            InitManager.sendLaunchLog(InitManager.TYPE_FRONTEND)
        }
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            changingConfigurations = true
        }
        if (started > 0) {
            started--
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
