package gsdk.library.wrapper_applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import gsdk.library.wrapper_device_register.ConfigManager;
import gsdk.library.wrapper_device_register.DeviceInfoStore;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;
import gsdk.library.wrapper_utility.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The event log's entry: starts the device register and the log, takes events, and sends them with
 * the launch and terminate logs of each session, under the common header, to the log server.
 */
public class TeaAgent {
    private static final String TAG = "TeaAgent";
    static final long SEND_INTERVAL_SECONDS = 30;
    private static final Object lock = new Object();
    private static final List<JSONObject> launches = new ArrayList<>();
    private static final List<JSONObject> terminates = new ArrayList<>();
    private static final List<JSONObject> events = new ArrayList<>();
    private static final List<JSONObject> eventsV3 = new ArrayList<>();
    private static final Bundle customHeader = new Bundle();
    private static volatile ab config;
    private static volatile long userId;
    private static volatile String sessionId = "";
    private static volatile long sessionStart;
    private static ScheduledExecutorService sender;

    private TeaAgent() {
    }

    /** Starts the log with its configuration; a second call does nothing. */
    public static void init(ab cfg) {
        synchronized (lock) {
            if (config != null) {
                return;
            }
            config = cfg;
        }
        h.cj = Math.max(h.cj, 1);
        ConfigManager.setRegisterUrl(cfg.urlConfig.registerUrl);
        if (cfg.channel != null && !cfg.channel.isEmpty() && DeviceInfoStore.getChannel().isEmpty()) {
            DeviceRegisterManager.setAppChannel(cfg.channel);
        }
        DeviceRegisterManager.init(cfg.context);
        startSession();
        sender = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "tea_agent_sender");
            t.setDaemon(true);
            return t;
        });
        sender.scheduleWithFixedDelay(TeaAgent::send, SEND_INTERVAL_SECONDS, SEND_INTERVAL_SECONDS, TimeUnit.SECONDS);
        if (cfg.autoTrack && cfg.context instanceof Application) {
            ((Application) cfg.context).registerActivityLifecycleCallbacks(new SessionTracker());
        }
    }

    /** Ends the session when the app's last activity stops, and starts one when one starts again. */
    private static final class SessionTracker implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && sessionId.isEmpty()) {
                startSession();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                endSession();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static void startSession() {
        JSONObject launch = new JSONObject();
        synchronized (lock) {
            sessionId = UUID.randomUUID().toString();
            sessionStart = System.currentTimeMillis();
            put(launch, "session_id", sessionId);
            put(launch, "datetime", format(sessionStart));
            put(launch, "local_time_ms", sessionStart);
            launches.add(launch);
        }
    }

    static void endSession() {
        JSONObject terminate = new JSONObject();
        synchronized (lock) {
            if (sessionId.isEmpty()) {
                return;
            }
            long now = System.currentTimeMillis();
            put(terminate, "session_id", sessionId);
            put(terminate, "datetime", format(now));
            put(terminate, "duration", (now - sessionStart) / 1000);
            terminates.add(terminate);
            sessionId = "";
        }
        if (sender != null) {
            sender.execute(TeaAgent::send);
        }
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    public static String getInstallId() {
        return DeviceRegisterManager.getInstallId();
    }

    /** A classic event: category, tag, label, two numbers and extra fields. */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                               JSONObject extJson) {
        JSONObject event = new JSONObject();
        put(event, "category", category);
        put(event, "tag", tag);
        put(event, "label", label);
        put(event, "value", value);
        put(event, "ext_value", extValue);
        if (extJson != null) {
            put(event, "ext_json", extJson);
        }
        stamp(event);
        synchronized (lock) {
            events.add(event);
        }
    }

    /** A named event with its params. */
    public static void onEventV3(String name, JSONObject params) {
        JSONObject event = new JSONObject();
        put(event, "event", name);
        put(event, "params", params == null ? new JSONObject() : params);
        stamp(event);
        synchronized (lock) {
            eventsV3.add(event);
        }
    }

    /** Extra header fields sent with every batch. */
    public static void setHeaderBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        synchronized (customHeader) {
            customHeader.putAll(bundle);
        }
    }

    public static void setUserId(long id) {
        userId = id;
    }

    /** Puts the ids that identify this install (device id, install id, user id) into the map. */
    public static void getSsidGroup(Map<String, Object> ssids) {
        ssids.put("device_id", getServerDeviceId());
        ssids.put("install_id", getInstallId());
        ssids.put("user_id", String.valueOf(userId));
        ssids.put("clientudid", DeviceRegisterManager.getClientUdid());
        ssids.put("openudid", DeviceRegisterManager.getOpenUdid());
    }

    /** The header every batch carries. */
    public static JSONObject getHeader() {
        ab cfg = config;
        JSONObject header = DeviceInfoStore.fillHeader(cfg == null ? null : cfg.context, new JSONObject());
        put(header, "device_id", getServerDeviceId());
        put(header, "install_id", getInstallId());
        put(header, "openudid", DeviceRegisterManager.getOpenUdid());
        put(header, "clientudid", DeviceRegisterManager.getClientUdid());
        if (userId != 0) {
            put(header, "user_id", userId);
        }
        if (h.getPackageName() != null) {
            put(header, "package", h.getPackageName());
        }
        JSONObject custom = new JSONObject();
        synchronized (customHeader) {
            for (String key : customHeader.keySet()) {
                put(custom, key, String.valueOf(customHeader.get(key)));
            }
        }
        put(header, "custom", custom);
        return header;
    }

    /** Sends what is queued now; false when nothing could be sent (it stays queued). */
    public static boolean flush() {
        return send();
    }

    private static boolean send() {
        ab cfg = config;
        if (cfg == null || getServerDeviceId().isEmpty()) {
            return false;
        }
        JSONObject body = new JSONObject();
        List<JSONObject> l;
        List<JSONObject> t;
        List<JSONObject> e;
        List<JSONObject> v3;
        synchronized (lock) {
            if (launches.isEmpty() && terminates.isEmpty() && events.isEmpty() && eventsV3.isEmpty()) {
                return true;
            }
            l = new ArrayList<>(launches);
            t = new ArrayList<>(terminates);
            e = new ArrayList<>(events);
            v3 = new ArrayList<>(eventsV3);
            launches.clear();
            terminates.clear();
            events.clear();
            eventsV3.clear();
        }
        put(body, "magic_tag", "ss_app_log");
        put(body, "header", getHeader());
        put(body, "launch", new JSONArray(l));
        put(body, "terminate", new JSONArray(t));
        put(body, "event", new JSONArray(e));
        put(body, "event_v3", new JSONArray(v3));
        put(body, "_gen_time", System.currentTimeMillis());
        for (String url : cfg.urlConfig.urlList) {
            try {
                JSONObject answer = new JSONObject(post(url, body.toString()));
                if ("success".equals(answer.optString("message"))) {
                    return true;
                }
            } catch (Exception ex) {
                Logger.w(TAG, "send failed: " + ex);
            }
        }
        synchronized (lock) {
            launches.addAll(0, l);
            terminates.addAll(0, t);
            events.addAll(0, e);
            eventsV3.addAll(0, v3);
        }
        return false;
    }

    private static void stamp(JSONObject event) {
        put(event, "session_id", sessionId);
        put(event, "datetime", format(System.currentTimeMillis()));
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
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
