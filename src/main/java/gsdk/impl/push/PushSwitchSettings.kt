package gsdk.impl.push

import android.content.Context

/** The push and keep-alive switches, kept in the push SDK's preferences. */
class PushSwitchSettings private constructor() {

    fun setPushEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("push_enabled", enabled).apply()
    }

    fun setKeepAliveEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("keep_alive_enabled", enabled).apply()
    }

    fun isKeepAliveEnabled(context: Context) = prefs(context).getBoolean("keep_alive_enabled", false)

    private fun prefs(context: Context) = context.getSharedPreferences("push_switch_settings", Context.MODE_PRIVATE)

    companion object {
        private val INSTANCE = PushSwitchSettings()

        @JvmStatic
        fun getInstance(): PushSwitchSettings = INSTANCE
    }
}
