package gsdk.impl.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends hot-fix monitor events through the host's HotFixCallback, tagged with the app id given
 * at init.
 */
public final class HotFixLogger {
    private static int appId;
    private static HotFixCallback callback;

    private HotFixLogger() {
    }

    public static void init(int id, HotFixCallback hotFixCallback) {
        appId = id;
        callback = hotFixCallback;
    }

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        HotFixCallback target = callback;
        if (target == null) {
            return;
        }
        JSONObject tagged = category == null ? new JSONObject() : category;
        try {
            tagged.put("app_id", appId);
        } catch (JSONException ignored) {
        }
        target.monitorEvent(serviceName, tagged, metric, extra);
    }
}
