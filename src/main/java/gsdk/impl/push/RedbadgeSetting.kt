package gsdk.impl.push

import android.content.Context

/** The red badge switch and its settings JSON, kept in the push SDK's preferences. */
class RedbadgeSetting private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("push_red_badge_settings", Context.MODE_PRIVATE)

    fun setRedBadgeEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("red_badge_enabled", enabled).apply()
    }

    fun isRedBadgeEnabled() = prefs.getBoolean("red_badge_enabled", false)

    fun setRedBadgeSettings(settings: String) {
        prefs.edit().putString("red_badge_settings", settings).apply()
    }

    companion object {
        @Volatile
        private var instance: RedbadgeSetting? = null

        @JvmStatic
        fun getInstance(context: Context): RedbadgeSetting =
            instance ?: synchronized(this) { instance ?: RedbadgeSetting(context).also { instance = it } }
    }
}
