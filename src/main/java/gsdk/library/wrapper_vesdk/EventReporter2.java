package gsdk.library.wrapper_vesdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an editor event with its status code through EventReporter.
 */
public class EventReporter2 {
    public static void reportEvent(String event, int status, JSONObject params) {
        reportEventWithExtra(event, status, params, null);
    }

    public static void reportEvent(String event, int status, JsonBuilder params) {
        reportEvent(event, status, params == null ? null : params.toJson());
    }

    public static void reportEventWithExtra(String event, int status, JSONObject params, JSONObject extra) {
        JSONObject all = new JSONObject();
        try {
            all.put("status", status);
            if (params != null) all.put("params", params);
            if (extra != null) all.put("extra", extra);
        } catch (JSONException ignored) {
        }
        EventReporter.dispatchEventWithParams(event, all, "vesdk", false);
    }
}
