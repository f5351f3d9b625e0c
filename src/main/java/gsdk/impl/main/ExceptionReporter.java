package gsdk.impl.main;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an exception of the hot-patch runtime as a "hotfix_exception" monitor event.
 */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(String where, Throwable throwable) {
        JSONObject category = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            category.put("where", where);
            extra.put("stack", Log.getStackTraceString(throwable));
        } catch (JSONException ignored) {
        }
        HotFixLogger.monitorEvent("hotfix_exception", category, null, extra);
    }
}
