package gsdk.impl.main

import android.app.Activity
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import java.util.Stack

/**
 * Activity 堆栈管理类
 */
class ActivityStackManager private constructor() {

    /**
     * Used as a list: push appends, removal is by identity, and entries are never popped.
     */
    private val activities = Stack<Activity>()

    fun push(activity: Activity) {
        activities.add(activity)
    }

    fun removeIfFinishing(activity: Activity) {
        // Finishing activities are dropped, and so is one destroyed to be made again for a
        // configuration change (its new instance is pushed), so a live activity stays tracked.
        if (activities.contains(activity) && (activity.isFinishing || activity.isChangingConfigurations)) {
            activities.remove(activity)
        }
    }

    fun finishActivity(activity: Activity) {
        // Leaves the stack untouched; removeIfFinishing drops the entry later.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    fun getActivityCount(): Int = activities.size

    fun finishAll() {
        // This only finishes activities. Entries stay until removeIfFinishing, so getActivityCount
        // is unchanged right after.
        for (activity in activities) {
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

    companion object {

        private val instanceLazy: Lazy<ActivityStackManager> = lazy { ActivityStackManager() }

        private var exitCallback: IExitWebViewCallback? = null

        fun setExitCallback(callback: IExitWebViewCallback?) {
            exitCallback = callback
        }

        fun getExitCallback(): IExitWebViewCallback? = exitCallback

        val instance: ActivityStackManager get() = instanceLazy.value
    }
}
