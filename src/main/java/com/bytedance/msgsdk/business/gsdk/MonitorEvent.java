package com.bytedance.msgsdk.business.gsdk;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the JSON sections of a monitor event.
 */
public final class MonitorEvent {
    private MonitorEvent() {
    }

    /** The map's entries as a JSON object; values JSON cannot hold are skipped. */
    public static JSONObject map2JObj(Map<String, ?> map) {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            try {
                object.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            } catch (Exception ignored) {
            }
        }
        return object;
    }
}
