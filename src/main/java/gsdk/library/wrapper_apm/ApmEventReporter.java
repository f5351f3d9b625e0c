package gsdk.library.wrapper_apm;

import org.json.JSONException;
import org.json.JSONObject;

/** The APM's report calls: each makes one report that the agent sends with its next batch. */
public final class ApmEventReporter {
    private ApmEventReporter() {
    }

    private static JSONObject report(String logType, String service) {
        JSONObject r = new JSONObject();
        put(r, "log_type", logType);
        if (service != null) {
            put(r, "service", service);
        }
        put(r, "timestamp", System.currentTimeMillis());
        return r;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }

    /** A service event with its categories (dimensions), metrics (numbers) and extra fields. */
    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject r = report("service_monitor", service);
        put(r, "category", category);
        put(r, "metric", metric);
        put(r, "extra", extra);
        ApmAgent.getInstance().add(r);
    }

    /** A service's status (0 success, other values failures). */
    public static void monitorStatus(String service, int status, JSONObject extra) {
        JSONObject r = report("service_monitor", service);
        put(r, "status", status);
        put(r, "extra", extra);
        ApmAgent.getInstance().add(r);
    }

    public static void monitorDuration(String service, JSONObject duration, JSONObject extra) {
        JSONObject r = report("service_monitor", service);
        put(r, "duration", duration);
        put(r, "extra", extra);
        ApmAgent.getInstance().add(r);
    }

    public static void monitorStatusAndDuration(String service, int status, JSONObject duration, JSONObject extra) {
        JSONObject r = report("service_monitor", service);
        put(r, "status", status);
        put(r, "duration", duration);
        put(r, "extra", extra);
        ApmAgent.getInstance().add(r);
    }

    /** A log of the given type with its fields. */
    public static void reportEvent(String logType, JSONObject data) {
        JSONObject r = report(logType, null);
        put(r, "extra", data);
        ApmAgent.getInstance().add(r);
    }

    /** A timer value (type/key = value). */
    public static void monitorDirectOnTimer(String type, String key, float value) {
        JSONObject r = report("timer", null);
        put(r, "type", type);
        put(r, "key", key);
        put(r, "value", (double) value);
        ApmAgent.getInstance().add(r);
    }

    /** A network request that was answered. */
    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status,
                                  JSONObject extra) {
        ApmAgent.getInstance().add(api("api_all", duration, sendTime, url, ip, traceCode, status, extra));
    }

    /** A network request that failed. */
    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode,
                                       int status, JSONObject extra) {
        ApmAgent.getInstance().add(api("api_error", duration, sendTime, url, ip, traceCode, status, extra));
    }

    private static JSONObject api(String logType, long duration, long sendTime, String url, String ip,
                                  String traceCode, int status, JSONObject extra) {
        JSONObject r = report(logType, null);
        put(r, "duration", duration);
        put(r, "send_time", sendTime);
        put(r, "uri", url);
        put(r, "ip", ip);
        put(r, "trace_code", traceCode);
        put(r, "status", status);
        put(r, "extra", extra);
        return r;
    }
}
