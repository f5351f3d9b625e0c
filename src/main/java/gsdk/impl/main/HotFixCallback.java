package gsdk.impl.main;

import org.json.JSONObject;

/**
 * The host's monitor channel for hot-fix events.
 */
public interface HotFixCallback {
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);
}
