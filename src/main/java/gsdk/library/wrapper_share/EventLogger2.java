package gsdk.library.wrapper_share;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The share library's small persistent counters (how often a dialog was shown) and its user
 * action events.
 */
public final class EventLogger2 {
    private static final EventLogger2 INSTANCE = new EventLogger2();
    private static final String SP_NAME = "share_sdk_counters";

    private EventLogger2() {
    }

    public static EventLogger2 getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        SharedPreferences sp = ShareConfigManager.getInstance().getSharedPreferences(SP_NAME);
        if (sp != null) {
            return sp;
        }
        Context context = ShareEventManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public void logEvent(String event, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", value);
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
        EventReporter.report(event, params);
    }
}
