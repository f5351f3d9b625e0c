package gsdk.library.wrapper_applog;

import gsdk.library.wrapper_utility.BackgroundTask;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Event checking: when a verify host is set and on, each sent event is also posted there so a
 * tester can see it.
 */
public class EventVerify {
    private static final EventVerify INSTANCE = new EventVerify();
    private volatile String host = "";
    private volatile boolean enabled;

    public static EventVerify inst() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host == null ? "" : host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHost() {
        return host;
    }

    public boolean isEnabled() {
        return enabled && !host.isEmpty();
    }

    /** Posts one event to the verify host. */
    public void onEvent(String category, String tag, String label, long value, long extValue, long userId,
                        long timestamp, JSONObject params) {
        try {
            JSONObject event = new JSONObject();
            event.put("category", category);
            event.put("tag", tag);
            event.put("label", label);
            event.put("value", value);
            event.put("ext_value", extValue);
            event.put("user_id", userId);
            event.put("local_time_ms", timestamp);
            if (params != null) {
                event.put("params", params);
            }
            onLog("event", new JSONArray().put(event));
        } catch (Exception e) {
            Logger.w("EventVerify", "event not sent: " + e);
        }
    }

    /** Posts a list of logs of one kind to the verify host. */
    public void onLog(String kind, JSONArray logs) {
        final String url = host;
        final byte[] body;
        try {
            body = new JSONObject().put(kind, logs).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return;
        }
        new BackgroundTask() {
            @Override
            public void run() {
                try {
                    NetworkClient.getDefault().post(url, body, false, "application/json; charset=utf-8", false);
                } catch (Exception e) {
                    Logger.w("EventVerify", "verify host unreachable: " + e);
                }
            }
        }.execute();
    }
}
