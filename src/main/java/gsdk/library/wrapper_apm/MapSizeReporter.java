package gsdk.library.wrapper_apm;

import org.json.JSONObject;

import java.util.Properties;

/** Reports the sizes of the process's memory mappings (name to bytes) as one "map_size" log. */
public final class MapSizeReporter {
    private MapSizeReporter() {
    }

    public static void report(Properties sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        JSONObject data = new JSONObject();
        for (String name : sizes.stringPropertyNames()) {
            JsonUtils.put(data, name, sizes.getProperty(name));
        }
        ApmEventReporter.reportEvent("map_size", data);
    }
}
