package gsdk.library.wrapper_device_register;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the device register reports about the app and the device, and who waits for its ids. */
public final class DeviceInfoStore {
    private static volatile Context context;
    private static volatile int appId;
    private static volatile String channel = "";
    private static volatile String userId = "";
    private static volatile String deviceTag = "";
    private static volatile String migrationData;
    private static volatile boolean networkEnabled = true;
    private static volatile DeviceRegister register;
    private static final List<Callback2> callbacks = new CopyOnWriteArrayList<>();
    private static volatile String sdkVersion = "";
    private static volatile String infoValue = "";
    private static volatile boolean forbidPhoneDetail;
    private static final android.os.Bundle customHeaders = new android.os.Bundle();

    private DeviceInfoStore() {
    }

    static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppChannel(String value) {
        channel = value == null ? "" : value;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public static void setDeviceTag(String tag) {
        deviceTag = tag == null ? "" : tag;
    }

    public static void setMigrationData(String data) {
        migrationData = data;
    }

    public static void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }

    public static boolean isNetworkEnabled() {
        return networkEnabled;
    }

    static void setDeviceRegister(DeviceRegister value) {
        register = value;
    }

    public static void addCallback(Callback2 callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    static List<Callback2> getCallbacks() {
        return callbacks;
    }

    /** The id this device is known by: its device id once registered, else its client udid. */
    public static String getDeviceIdentity(Context ctx) {
        DeviceRegister r = register;
        if (r == null) {
            return "";
        }
        String deviceId = r.getDeviceId();
        return deviceId.isEmpty() ? r.getClientUdid() : deviceId;
    }

    static void setSdkVersion(String version) {
        sdkVersion = version == null ? "" : version;
    }

    public static void setInfoValue(String value) {
        infoValue = value;
    }

    public static String getStoredValue() {
        return infoValue;
    }

    static void setForbidPhoneDetail(boolean forbid) {
        forbidPhoneDetail = forbid;
    }

    static void addCustomHeaders(android.os.Bundle headers) {
        synchronized (customHeaders) {
            customHeaders.putAll(headers);
        }
    }

    /** The web user agent the log saved, else the system's http agent. */
    public static String getUserAgent(Context ctx) {
        return ctx.getSharedPreferences(PrefsKeys.getPrefsName(), 0)
                .getString("user_agent", System.getProperty("http.agent", ""));
    }

    public static void saveUserAgent(Context ctx, String userAgent) {
        ctx.getSharedPreferences(PrefsKeys.getPrefsName(), 0).edit().putString("user_agent", userAgent).apply();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** Fills the header again, after a setting that changes it. */
    public static void updateHeader(JSONObject header) {
        fillHeader(null, header);
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the app and device fields of the register and log header. */
    public static JSONObject fillHeader(Context ctx, JSONObject header) {
        Context app = ctx == null ? context : ctx.getApplicationContext();
        try {
            PackageInfo info = packageInfo();
            header.put("aid", appId);
            header.put("channel", channel);
            header.put("package", app.getPackageName());
            header.put("app_version", info == null ? "" : info.versionName);
            header.put("version_code", info == null ? 0 : info.versionCode);
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_model", Build.MODEL);
            header.put("device_brand", Build.BRAND);
            header.put("device_manufacturer", Build.MANUFACTURER);
            header.put("language", Locale.getDefault().getLanguage());
            header.put("timezone", TimeZone.getDefault().getRawOffset() / 3600000);
            header.put("tz_name", TimeZone.getDefault().getID());
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            header.put("resolution", dm.heightPixels + "*" + dm.widthPixels);
            header.put("display_density_dpi", dm.densityDpi);
            if (!userId.isEmpty()) {
                header.put("user_id", userId);
            }
            if (!sdkVersion.isEmpty()) {
                header.put("sdk_version", sdkVersion);
            }
            String appTrack = app.getSharedPreferences(PrefsKeys.getDevicePrefsName(), 0).getString("app_track", null);
            if (appTrack != null) {
                header.put("app_track", new JSONObject(appTrack));
            }
            synchronized (customHeaders) {
                if (!customHeaders.isEmpty()) {
                    JSONObject custom = new JSONObject();
                    for (String key : customHeaders.keySet()) {
                        custom.put(key, customHeaders.get(key));
                    }
                    header.put("custom", custom);
                }
            }
            DeviceParams.fill(header);
            if (!deviceTag.isEmpty()) {
                header.put("device_tag", deviceTag);
            }
            if (migrationData != null) {
                header.put("migrate_info", new JSONObject(migrationData));
            }
            for (String key : ConfigManager.getIgnoredKeys()) {
                header.remove(key);
            }
        } catch (JSONException e) {
            DeviceLogger.log(DeviceLogger.TAG, "fillHeader " + e);
        }
        return header;
    }
}
