package gsdk.impl.push

import android.content.Context

/** Whether the game is in the foreground, as the push SDK sees it from the activity lifecycle. */
class ForegroundMonitor private constructor() {
    @Volatile
    var isForeground = false
        private set

    fun onPause() {
        isForeground = false
    }

    fun onResume() {
        isForeground = true
    }

    companion object {
        private val INSTANCE = ForegroundMonitor()

        @JvmStatic
        fun getInstance(context: Context): ForegroundMonitor = INSTANCE
    }
}
