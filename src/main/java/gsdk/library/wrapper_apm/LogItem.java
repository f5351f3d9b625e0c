package gsdk.library.wrapper_apm;

/** A stored APM log: its row id, type, JSON data, when it was made and the config it was made under. */
public class LogItem {
    public long id;
    public final String type;
    public final String data;
    public final long timestamp;
    public final long configId;

    public LogItem(String type, String data, long timestamp, long configId) {
        this.type = type;
        this.data = data;
        this.timestamp = timestamp;
        this.configId = configId;
    }
}
