package gsdk.library.wrapper_sdk_monitor;

/**
 * One monitor event as EventReporter2 buffers it and EventStore saves it: its app id, type, the
 * table it belongs to, its JSON and when it was made.
 */
public class MonitorEvent {
    final String appId;
    final String type;
    final String table;
    final String data;
    final long time;

    public MonitorEvent(String appId, String type, String table, String data, long time) {
        this.appId = appId;
        this.type = type;
        this.table = table;
        this.data = data;
        this.time = time;
    }
}
