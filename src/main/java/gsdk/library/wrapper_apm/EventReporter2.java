package gsdk.library.wrapper_apm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Reports a state event (which thread, in which scene, in which state) as one APM log. */
public final class EventReporter2 {
    private EventReporter2() {
    }

    /**
     * Adds the event's fields to base (a new object when null) and reports it under the event
     * type; extra goes in as "custom".
     */
    public static void reportEvent(JSONObject base, String eventType, String thread, String scene, String state,
                                   Map<String, String> extra) {
        try {
            JSONObject event = base == null ? new JSONObject() : base;
            event.put("event_type", eventType);
            event.put("thread", thread);
            event.put("scene", scene);
            event.put("state", state);
            event.put("timestamp", System.currentTimeMillis());
            if (extra != null) {
                event.put("custom", new JSONObject(extra));
            }
            ApmEventReporter.reportEvent(eventType, event);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }
}
