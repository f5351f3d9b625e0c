package gsdk.library.wrapper_applog;

import android.content.Context;
import android.content.SharedPreferences;

import gsdk.library.wrapper_device_register.PrefsKeys;

/** Keeps when the app's pages last came to the front and left it, and in which session. */
public class PageTracker {
    private static volatile PageTracker instance;
    private final SharedPreferences prefs;

    private PageTracker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PrefsKeys.getPrefsName(), 0);
    }

    public static PageTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (PageTracker.class) {
                if (instance == null) {
                    instance = new PageTracker(context);
                }
            }
        }
        return instance;
    }

    public void onPageStart(long time, String sessionUuid) {
        prefs.edit().putLong("page_start_time", time).putString("page_session", sessionUuid).apply();
    }

    public void onPageEnd(long time, String sessionUuid) {
        prefs.edit().putLong("page_end_time", time).putString("page_session", sessionUuid).apply();
    }
}
