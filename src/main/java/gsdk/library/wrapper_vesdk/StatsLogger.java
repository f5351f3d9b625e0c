/*
 * Static logging entry points: logEvent and logEventWithExtra pass their event name, status and
 * JSON payloads straight to the matching EventReporter2 method. logJson and the three metric
 * methods have empty bodies and drop what they receive.
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class StatsLogger {
    public static ChangeQuickRedirect redirect;

    public static void logEvent(String event, int status, JSONObject params) {
        Object[] objArr = {event, new Integer(status), params};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // A non-null PatchProxy result means a patch handled the call, so the report below is
        // skipped.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "3bc2259d88b2ba8a761d656417c46f7c") != null) {
            return;
        }
        EventReporter2.reportEvent(event, status, params);
    }

    public static void logEventWithExtra(String event, int status, JSONObject params, JSONObject extra) {
        Object[] objArr = {event, new Integer(status), params, extra};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "b659357bf34eed3f3a0302bf7a350c64") != null) {
            return;
        }
        // Same as logEvent, with the extra JSON passed through unchanged as a fourth argument.
        EventReporter2.reportEventWithExtra(event, status, params, extra);
    }

    public static void logJson(String str, JSONObject jSONObject) {
    }

    public static void logMetric(String str, String str2, float f) {
    }

    public static void logFloatMetric(String str, String str2, float f) {
    }

    public static void logJsonMetric(String str, String str2, JSONObject jSONObject) {
    }
}
