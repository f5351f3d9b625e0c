package gsdk.library.wrapper_apm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exception monitor's client: each report becomes one log of the APM agent, which sends it with
 * its next batch.
 */
public final class MonitorClient {
    private static final MonitorClient INSTANCE = new MonitorClient();

    private MonitorClient() {
    }

    public static MonitorClient getInstance() {
        return INSTANCE;
    }

    /** On while ExceptionFilter has exceptions to leave out. */
    public boolean isFilterEnabled() {
        return ExceptionFilter.hasRules();
    }

    /**
     * Reports a log of the given type; data is its JSON text (other text is sent as "value"),
     * message the untrimmed message and sampling whether the collector may sample it out.
     */
    public void report(String logType, String data, String message, boolean sampling) {
        JSONObject log;
        try {
            log = data == null ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            log = new JSONObject();
            put(log, "value", data);
        }
        put(log, "need_sample", sampling);
        ApmEventReporter.reportEvent(logType, log);
    }

    /** A breadcrumb message, sent as a "record_message" log. */
    public static void recordMessage(String message) {
        JSONObject log = new JSONObject();
        put(log, "message", message);
        put(log, "thread_name", Thread.currentThread().getName());
        ApmEventReporter.reportEvent("record_message", log);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }
}
