package gsdk.library.wrapper_sdk_monitor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One SDK monitor's client: builds the reports and hands them to its MonitorManager2. */
public class MonitorConfigs {

    /** Gives every report the app's current params and session. */
    public interface CommonParamsProvider {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    private final String aid;
    private final List<String> pending = new ArrayList<>();
    private volatile JSONObject header = new JSONObject();
    private volatile CommonParamsProvider provider;
    private volatile MonitorManager2 manager;

    MonitorConfigs(String aid) {
        this.aid = aid;
    }

    synchronized void init(Context context, JSONObject headerFields, CommonParamsProvider paramsProvider) {
        header = headerFields == null ? new JSONObject() : headerFields;
        provider = paramsProvider;
        if (manager == null) {
            MonitorRegistry.registerSender(aid, MonitorConfigs::post);
            manager = new MonitorManager2(context, aid);
            MonitorRegistry.registerTarget(aid, manager);
            LogSendManager.getInstance().start();
        }
        for (String message : pending) {
            manager.report(message);
        }
        pending.clear();
    }

    JSONObject header() throws JSONException {
        JSONObject h = new JSONObject(header.toString());
        h.put("aid", aid);
        CommonParamsProvider p = provider;
        if (p != null) {
            Map<String, String> params = p.getCommonParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    h.put(e.getKey(), e.getValue());
                }
            }
            if (p.getSessionId() != null) {
                h.put("session_id", p.getSessionId());
            }
        }
        return h;
    }

    /** Adds a report made of these keys and values (a null value leaves its key out). */
    private void report(Object... keysAndValues) {
        JSONObject r = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                r.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
            // keys are not null
        }
        add(r);
    }

    private synchronized void add(JSONObject report) {
        try {
            if (!report.has("timestamp")) {
                report.put("timestamp", System.currentTimeMillis());
            }
        } catch (JSONException ignored) {
            // key is not null
        }
        if (manager == null) {
            pending.add(report.toString());
        } else {
            manager.report(report.toString());
        }
    }

    /** A service event with its dimensions, numbers and extra fields. */
    public void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        report("log_type", "service_monitor", "service", service, "category", category, "metric", metric,
                "extra", extra);
    }

    /** A service event with its status (0 success). */
    public void monitorEvent(String service, int status, JSONObject category, JSONObject metric) {
        report("log_type", "service_monitor", "service", service, "status", status, "category", category,
                "metric", metric);
    }

    /** A service event with its status, dimensions, numbers, extra fields and log info, of the app id. */
    public void monitorService(String service, int status, JSONObject category, JSONObject metric, JSONObject extra,
                               JSONObject logInfo, String eventAid) {
        report("log_type", "service_monitor", "service", service, "status", status, "category", category,
                "metric", metric, "extra", extra, "log_info", logInfo, "event_aid", eventAid);
    }

    /** An event made earlier, with its data and the time it was made. */
    public void monitorEvent(String service, JSONObject data, long timestamp) {
        report("log_type", "service_monitor", "service", service, "extra", data, "timestamp", timestamp);
    }

    /** A failed API call. */
    public void monitorApiError(JSONObject category, JSONObject metric, int status, JSONObject extra, JSONObject logInfo,
                                String host, String eventAid) {
        api("api_error", category, metric, status, extra, logInfo, host, eventAid);
    }

    /** An API call, failed or not. */
    public void monitorApiAll(JSONObject category, JSONObject metric, int status, JSONObject extra, JSONObject logInfo,
                              String host, String eventAid) {
        api("api_all", category, metric, status, extra, logInfo, host, eventAid);
    }

    private void api(String logType, JSONObject category, JSONObject metric, int status, JSONObject extra,
                     JSONObject logInfo, String host, String eventAid) {
        report("log_type", logType, "category", category, "metric", metric, "status", status, "extra", extra,
                "log_info", logInfo, "host", host, "event_aid", eventAid);
    }

    /** A log of the given type with its fields. */
    public void monitorCommonLog(String logType, JSONObject data) {
        report("log_type", logType, "data", data);
    }

    /** Whether reports of the log type are taken (the monitor's config is on). */
    public boolean isLogTypeEnabled(String logType) {
        return logType != null && !logType.isEmpty() && MonitorConfigRegistry.isEnabled(aid);
    }

    /** A timed transfer: its speed and interval, by metric and scene. */
    public void monitorTimedEvent(long speed, long interval, String metric, String scene, String subScene, int state,
                                  JSONObject custom) {
        report("log_type", "timed_event", "speed", speed, "interval", interval, "metric", metric, "scene", scene,
                "sub_scene", subScene, "state", state, "extra", custom);
    }

    /** A timed transfer of a service, with its status and extra fields. */
    public void monitorTimedEventWithExt(long speed, long interval, String service, String subService, String metric,
                                         int status, JSONObject ext) {
        report("log_type", "timed_event", "speed", speed, "interval", interval, "service", service,
                "sub_service", subService, "metric", metric, "status", status, "extra", ext);
    }

    private static SendResponse post(String url, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
                JSONObject answer = null;
                if (in != null) {
                    try (InputStream stream = in) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        for (int n; (n = stream.read(chunk)) > 0; ) {
                            buffer.write(chunk, 0, n);
                        }
                        answer = new JSONObject(buffer.toString("UTF-8"));
                    } catch (JSONException e) {
                        answer = null;
                    }
                }
                return new SendResponse(code, answer);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return new SendResponse(-1, null);
        }
    }
}
