package gsdk.library.wrapper_apm;

/** A stored network-request log (api_all / api_error). */
public class ApiLog extends LogItem {
    public ApiLog(String type, String data, long timestamp, long configId) {
        super(type, data, timestamp, configId);
    }
}
