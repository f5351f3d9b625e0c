package gsdk.library.wrapper_apm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The APM agent: holds the reports the app makes and sends them in batches, with the app's header,
 * to the collect URLs of its configuration. Reports made before start wait for it.
 */
public class ApmAgent {
    static final int MAX_PENDING = 1000;
    private static final ApmAgent INSTANCE = new ApmAgent();
    private final LinkedList<JSONObject> pending = new LinkedList<>();
    private volatile ApmStartConfig config;
    private final TaskRunnable sendTask = ApmUtils.createTask("apm_report", this::flush);

    public static ApmAgent getInstance() {
        return INSTANCE;
    }

    /** Sets the app context. */
    public void init(Context context) {
        ApmContext.init(context);
    }

    /** Starts reporting with the configuration. */
    public void start(ApmStartConfig cfg) {
        config = cfg;
        ApmUtils.getExecutorManager().scheduleWithFixedDelay(sendTask, cfg.reportIntervalMs, cfg.reportIntervalMs);
    }

    /** The configuration, null before start. */
    ApmStartConfig config() {
        return config;
    }

    public boolean isStarted() {
        return config != null;
    }

    void add(JSONObject report) {
        synchronized (pending) {
            pending.add(report);
            while (pending.size() > MAX_PENDING) {
                pending.removeFirst();
            }
        }
    }

    /** Sends what is pending now; false when it could not be sent (it stays pending). */
    public boolean flush() {
        ApmStartConfig cfg = config;
        if (cfg == null || cfg.collectUrls.isEmpty()) {
            return false;
        }
        List<JSONObject> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return true;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("header", header(cfg));
            body.put("data", new JSONArray(batch));
        } catch (JSONException e) {
            return false;
        }
        for (String url : cfg.collectUrls) {
            try {
                if (new JSONObject(post(url, body.toString())).optInt("code", -1) == 0) {
                    return true;
                }
            } catch (Exception ignored) {
                // next URL, then keep the batch
            }
        }
        synchronized (pending) {
            pending.addAll(0, batch);
        }
        return false;
    }

    static JSONObject header(ApmStartConfig cfg) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("aid", cfg.aid);
        header.put("device_id", cfg.deviceId);
        header.put("app_version", cfg.versionName);
        header.put("update_version_code", cfg.updateVersionCode);
        header.put("channel", cfg.channel);
        header.put("os", "Android");
        ApmDynamicParams params = cfg.dynamicParams;
        if (params != null) {
            header.put("uid", params.getUid());
            header.put("session_id", params.getSessionId());
            Map<String, String> common = params.getCommonParams();
            if (common != null) {
                for (Map.Entry<String, String> e : common.entrySet()) {
                    header.put(e.getKey(), e.getValue());
                }
            }
            if (cfg.deviceId.isEmpty() && common != null && common.get("device_id") != null) {
                header.put("device_id", common.get("device_id"));
            }
        }
        JSONObject extra = new JSONObject(cfg.commonExtra.toString());
        JSONObject custom = ApmCustomInfo.getInstance().toJson();
        for (java.util.Iterator<String> it = custom.keys(); it.hasNext(); ) {
            String key = it.next();
            extra.put(key, custom.get(key));
        }
        header.put("custom", extra);
        return header;
    }

    static String post(String url, String json) throws Exception {
        return post(url, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static String post(String url, byte[] data, String contentType) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("http " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
