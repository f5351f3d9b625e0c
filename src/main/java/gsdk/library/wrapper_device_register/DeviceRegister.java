package gsdk.library.wrapper_device_register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Registers the device with the register server: sends the device's header, keeps the device id
 * and install id it answers, and serves them again on later starts without asking anew.
 */
public class DeviceRegister {
    /** When on, a failed register request is not retried in this process. */
    public static volatile boolean registerThrottle;
    private static final int MAX_ATTEMPTS = 3;
    private static final List<DeviceRegisterManager.RegisterListener> registerCallbacks = new CopyOnWriteArrayList<>();
    private static final List<ConfigListener> configListeners = new CopyOnWriteArrayList<>();
    private static final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private static final List<UploadListener> uploadListeners = new CopyOnWriteArrayList<>();
    private static volatile DeviceRegister current;

    private final Context context;
    private final SharedPreferences prefs;
    private final IdChain chain;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "device_register");
        t.setDaemon(true);
        return t;
    });
    private volatile String deviceId = "";
    private volatile String installId = "";
    private volatile String openUdid = "";
    private volatile String clientUdid = "";
    private volatile String serialNumber;
    private volatile String[] simSerialNumbers;
    private volatile String udid;
    private volatile String udidList;

    /** Keeps the ids in the register's preference file. */
    private static final class IdChain extends DeviceIdChain {
        private final SharedPreferences prefs;

        IdChain(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        protected void writeStored(String name, String value) {
            prefs.edit().putString(name, value).apply();
        }

        @Override
        protected String readStored(String name) {
            return prefs.getString(name, null);
        }

        @Override
        protected void writeStoredArray(String name, String[] value) {
            prefs.edit().putString(name, value == null ? null : String.join("\n", value)).apply();
        }

        @Override
        protected String[] readStoredArray(String name) {
            String value = prefs.getString(name, null);
            return value == null ? null : value.split("\n");
        }
    }

    DeviceRegister(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PrefsKeys.getDevicePrefsName(), Context.MODE_PRIVATE);
        chain = new IdChain(prefs);
        current = this;
    }

    /** Loads the stored ids; registers when there are none, else tells the listeners the stored ones. */
    void init() {
        String androidId = HardwareInfo.getAndroidId(context);
        openUdid = chain.loadOpenUdid(androidId, UUID.randomUUID().toString().replace("-", ""));
        clientUdid = chain.loadClientUdid(null, UUID.randomUUID().toString());
        // the hardware ids as read now, else the ones kept from an earlier start
        serialNumber = chain.loadSerialNumber(HardwareInfo.getSerialNumber(context), null);
        simSerialNumbers = chain.loadSimSerialNumbers(HardwareInfo.getIccIds(context), null);
        udid = chain.loadUdid(HardwareInfo.getDeviceId(context), null);
        udidList = chain.loadUdidList(HardwareInfo.getSimDeviceIds(context).toString(), null);
        deviceId = chain.loadDeviceId(null, "");
        installId = prefs.getString("install_id", "");
        if (deviceId.isEmpty() || installId.isEmpty()) {
            worker.execute(this::register);
        } else {
            worker.execute(() -> notifyIds(true));
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getOpenUdid() {
        return openUdid;
    }

    public String getClientUdid() {
        return clientUdid;
    }

    /** Registers again, so the server sees the current header. */
    void refresh() {
        worker.execute(this::register);
    }

    void updateDeviceInfo() {
        worker.execute(this::register);
    }

    void sendEvent(Context ctx, String eventName) {
        for (UploadListener listener : uploadListeners) {
            listener.onEvent(ctx, "device_register", eventName, deviceId, 0L, 0L, null);
        }
    }

    /** Waits until the requests already queued are done. */
    void flush() {
        try {
            worker.submit(() -> { }).get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            DeviceLogger.log(DeviceLogger.TAG, "flush " + e);
        }
    }

    private void register() {
        String host = ConfigManager.getRegisterUrl();
        if (host == null || host.isEmpty() || !DeviceInfoStore.isNetworkEnabled()) {
            DeviceLogger.log(DeviceLogger.TAG, "no register url or network disabled");
            notifyFailure();
            return;
        }
        String url = host + "/service/2/device_register/";
        JSONObject header = DeviceInfoStore.fillHeader(context, new JSONObject());
        Exception last = null;
        for (int attempt = 0; attempt < (registerThrottle ? 1 : MAX_ATTEMPTS); attempt++) {
            try {
                header.put("openudid", openUdid);
                header.put("clientudid", clientUdid);
                header.put("serial_number", serialNumber);
                header.put("sim_serial_number", simSerialNumbers == null ? null : new JSONArray(simSerialNumbers));
                header.put("udid", udid);
                header.put("udid_list", udidList == null ? null : new JSONArray(udidList));
                if (!deviceId.isEmpty()) {
                    header.put("device_id", deviceId);
                    header.put("install_id", installId);
                }
                JSONObject body = new JSONObject();
                body.put("magic_tag", "ss_app_log");
                body.put("header", header);
                body.put("_gen_time", System.currentTimeMillis());
                JSONObject answer = new JSONObject(post(url, body.toString()));
                String newDeviceId = answer.optString("device_id", "");
                String newInstallId = answer.optString("install_id", "");
                if (newDeviceId.isEmpty() || newInstallId.isEmpty()) {
                    throw new IllegalStateException("register answer without ids: " + answer);
                }
                deviceId = chain.loadDeviceId(newDeviceId, "");
                installId = newInstallId;
                prefs.edit().putString("install_id", installId).apply();
                for (ConfigListener listener : configListeners) {
                    listener.onConfigUpdate(answer);
                }
                notifyIds(false);
                return;
            } catch (Exception e) {
                last = e;
            }
        }
        DeviceLogger.log(DeviceLogger.TAG, "register failed: " + last);
        notifyFailure();
    }

    private void notifyIds(boolean fromCache) {
        for (DeviceRegisterManager.RegisterListener listener : registerCallbacks) {
            listener.onEvent(deviceId, installId);
            listener.onStateChanged(true);
            listener.onStateChangedWithFlag(true, fromCache);
        }
        for (Callback2 callback : DeviceInfoStore.getCallbacks()) {
            callback.onDeviceRegistered(deviceId, installId);
        }
        for (Callback2 callback : CallbackRegistry.getCallbacks()) {
            if (!DeviceInfoStore.getCallbacks().contains(callback)) {
                callback.onDeviceRegistered(deviceId, installId);
            }
        }
    }

    private void notifyFailure() {
        for (DeviceRegisterManager.RegisterListener listener : registerCallbacks) {
            listener.onStateChanged(false);
            listener.onStateChangedWithFlag(false, false);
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
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IllegalStateException("register http " + code);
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

    static void notifySession(String sessionId) {
        for (SessionListener listener : sessionListeners) {
            listener.onSessionChanged(sessionId);
        }
    }

    public static void addRegisterCallback(DeviceRegisterManager.RegisterListener listener) {
        if (listener != null && !registerCallbacks.contains(listener)) {
            registerCallbacks.add(listener);
        }
    }

    public static void addConfigListener(ConfigListener listener) {
        if (listener != null) {
            configListeners.add(listener);
        }
    }

    public static void addSessionListener(SessionListener listener) {
        if (listener != null) {
            sessionListeners.add(listener);
        }
    }

    public static void addUploadListener(UploadListener listener) {
        if (listener != null) {
            uploadListeners.add(listener);
        }
    }

    /** Forgets the registered ids, so the next start registers anew. */
    public static void reset() {
        DeviceRegister r = current;
        if (r != null) {
            r.prefs.edit().remove("device_id").remove("install_id").apply();
            r.deviceId = "";
            r.installId = "";
        }
    }

    /** Takes the ids a saved state carries, where it has them. */
    public static void restoreState(Bundle bundle) {
        DeviceRegister r = current;
        if (r == null) {
            return;
        }
        String savedDeviceId = bundle.getString("device_id");
        String savedInstallId = bundle.getString("install_id");
        if (savedDeviceId != null && !savedDeviceId.isEmpty() && savedInstallId != null && !savedInstallId.isEmpty()) {
            r.deviceId = r.chain.loadDeviceId(savedDeviceId, "");
            r.installId = savedInstallId;
            r.prefs.edit().putString("install_id", savedInstallId).apply();
        }
    }

    /** Starts a register request for the current register, if one was made. */
    public static void start(Context context) {
        DeviceRegister r = current;
        if (r != null) {
            r.worker.execute(r::register);
        }
    }
}
