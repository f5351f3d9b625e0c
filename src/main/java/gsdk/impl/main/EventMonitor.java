package gsdk.impl.main;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the web view's reports go: named events with metrics to the data reporter, trouble events
 * to both the data reporter and the event callback. Nothing is sent before they are set.
 */
public final class EventMonitor {
    private static EventReporter2 dataReporter;
    private static ResultCallback eventCallback;

    private EventMonitor() {
    }

    public static void setDataReporter(EventReporter2 reporter) {
        dataReporter = reporter;
    }

    public static void setEventCallback(ResultCallback callback) {
        eventCallback = callback;
    }

    public static void reportEvent(String eventName, Map<String, Object> params, Map<String, Object> options) {
        EventReporter2 reporter = dataReporter;
        if (reporter != null) {
            reporter.reportEvent(eventName, params, options);
        }
    }

    public static void report(MonitorEvent event, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", event.getCode());
        Map<String, Object> options = new HashMap<>();
        if (message != null) {
            options.put("message", message);
        }
        reportEvent(event.getEventName(), params, options);
        ResultCallback callback = eventCallback;
        if (callback != null) {
            try {
                JSONObject result = new JSONObject().put("event", event.getEventName());
                callback.onFailure(event.getCode(), result, new JSONObject().put("message", message == null ? "" : message));
            } catch (JSONException ignored) {
            }
        }
    }
}
