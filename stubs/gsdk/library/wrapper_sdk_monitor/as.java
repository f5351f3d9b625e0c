// Stand-in for the SDK monitor's per-app client (shipped under this short name): keeps the events
// reported for one app id until the monitor would send them; nothing leaves the device.
package gsdk.library.wrapper_sdk_monitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class as {
    /** Callback for the init parameters of a client. */
    public interface c {
        JSONObject a();
    }

    final String aid;
    private final List<JSONObject> events = new ArrayList<>();

    as(String aid) {
        this.aid = aid;
    }

    /** Reports a service event with its category, metric and extra fields. */
    public synchronized void a(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("service", service).put("category", category).put("metric", metric).put("extra", extra)
                    .put("timestamp", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        events.add(event);
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }
}
