package gsdk.impl.main;

import android.content.Context;
import android.content.SharedPreferences;

/** The web view side's own stored state: its crash count and window, its switches, the cookie check. */
public class WebViewConfigStore {
    private final SharedPreferences prefs;

    WebViewConfigStore(Context context) {
        prefs = context.getSharedPreferences("gsdk_ttwebview_config", Context.MODE_PRIVATE);
    }

    public int getCrashCount() {
        return prefs.getInt("crash_count", 0);
    }

    public void setCrashCount(int count) {
        prefs.edit().putInt("crash_count", count).apply();
    }

    public long getFirstCrashTime() {
        return prefs.getLong("first_crash_time", 0L);
    }

    public void setFirstCrashTime(long time) {
        prefs.edit().putLong("first_crash_time", time).apply();
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    public boolean isCrashDisabled() {
        return prefs.getBoolean("crash_disabled", false);
    }

    public void setCrashDisabled(boolean disabled) {
        prefs.edit().putBoolean("crash_disabled", disabled).apply();
    }

    public boolean isCookieSaved() {
        return prefs.getBoolean("cookie_saved", false);
    }

    public void setCookieSaved(boolean saved) {
        prefs.edit().putBoolean("cookie_saved", saved).apply();
    }
}
