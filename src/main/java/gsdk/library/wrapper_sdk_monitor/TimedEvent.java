/*
 * Plain holder for a named event's JSON data and timestamp, which EventBuffer passes to
 * MonitorConfigs.monitorEvent.
 */
package gsdk.library.wrapper_sdk_monitor;

import org.json.JSONObject;

public class TimedEvent {
    public TimedEvent(String name, JSONObject data, long timestamp) {
        this.name = name;
        this.data = data;
        this.timestamp = timestamp;
    }
    String name;
    JSONObject data;
    long timestamp;
}
