package gsdk.library.wrapper_apm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** App-defined fields sent with every APM report (patch versions and the like). */
public class ApmCustomInfo {
    private static final ApmCustomInfo INSTANCE = new ApmCustomInfo();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static ApmCustomInfo getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        if (key != null) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json;
    }
}
