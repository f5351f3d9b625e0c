/*
 * Sends screen-recording telemetry for one fixed aid through a monitor client that is looked up
 * from MonitorStorage when the class loads. initMonitor registers settings and collect URL lists
 * for that aid and passes device, channel, host and version parameters to MonitorStorage.init. The
 * four report methods each build a type/status object and extras holding the track id and an
 * optional message, then pass them to reportEvent. reportEvent adds package, app, game and device
 * fields, logs the event in debuggable apps, and hands it to the client. registerNpth separately
 * registers the aid with the Npth class by reflection.
 */
package gsdk.impl.screenrecord;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import gsdk.library.wrapper_sdk_monitor.MonitorConfigs;
import gsdk.library.wrapper_sdk_monitor.MonitorStorage;

public class MonitorReporter {
    /**
     * Aid that keys the config URLs, report URLs, init parameters and monitor client; registerNpth
     * also parses it with Integer.parseInt, so it has to stay numeric.
     */
    private static final String RECORDER_AID = "3060";

    private static final String SDK_VERSION_NAME = "0.1.25-rc.10-gsdk";

    /**
     * Application label cached by the first reportEvent call that has a context; while the lookup
     * returns null it stays null and is tried again on the next event.
     */
    private static String appName;
    /**
     * Optional overrides for the settings and collect URL lists; initMonitor uses its built-in
     * lists when either one is null or empty.
     */
    private static List<String> customHosts;
    private static List<String> customCollectUrls;

    /**
     * Looked up once during class initialization and reused by every reportEvent call.
     */
    private static MonitorConfigs monitorClient = MonitorStorage.get(RECORDER_AID);

    /**
     * 注册Npth
     */
    public static void registerNpth() {
        // Loaded by reflection, so this class compiles and runs without Npth present; a missing
        // class or a failing registerSdk call is only logged, and the caller continues.
        try {
            Class npth = Class.forName("com.bytedance.crash.Npth");
            npth.getMethod("registerSdk", int.class, String.class).invoke(null, Integer.parseInt(RECORDER_AID), SDK_VERSION_NAME);
        } catch (Exception e) {
            RecordLogger.error("MonitorLog", "initNpth:" + e.getMessage());
        }
    }

    /**
     * 初始化Monitor
     *
     * @param context           上下文
     * @param deviceId          设备ID
     * @param host_aid          宿主aid
     * @param appVersion        应用版本
     * @param versionCode       更新版本号
     * @param channel           渠道
     */
    public static void initMonitor(Context context, String deviceId, String host_aid, String appVersion, String versionCode, String channel) {
        JSONObject parameters = new JSONObject();

        // Parameters are filled in two separate try blocks, so a JSONException in the first group
        // still lets the host and version fields be added.
        try {
            parameters.put("device_id", BuildEnv.orEmpty(deviceId));
            parameters.put("channel", BuildEnv.orEmpty(channel));
            parameters.put("sdk_version", SDK_VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            parameters.put("host_aid", BuildEnv.orEmpty(host_aid));
            parameters.put("app_version", BuildEnv.orEmpty(appVersion));
            parameters.put("update_version_code", BuildEnv.orEmpty(versionCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<String> settingHosts = customHosts;
        List<String> monitorHosts = customCollectUrls;

        // Each list is checked on its own: an empty custom settings list falls back to the
        // built-in settings URLs even when custom collect URLs are present.
        if (customHosts == null || customHosts.size() == 0) {
            settingHosts = Arrays.asList("https://monitor-a.example/monitor/appmonitor/v2/settings",
                    "https://monitor-settings.example/monitor/appmonitor/v2/settings");
        }

        if (customCollectUrls == null || customCollectUrls.size() == 0) {
            monitorHosts = Arrays.asList("https://monitor-a.example/monitor/collect/",
                    "https://monitor-b.example/monitor/collect/",
                    "https://monitor-c.example/monitor/collect/",
                    "https://monitor-d.example/monitor/collect/");
        }

        // URLs for this aid are registered before MonitorStorage.init receives the parameters; no
        // common-params provider is supplied.
        MonitorStorage.setConfigUrls(RECORDER_AID, settingHosts);
        MonitorStorage.setReportUrls(RECORDER_AID, monitorHosts);
        MonitorStorage.init(context, RECORDER_AID, parameters, (MonitorConfigs.CommonParamsProvider) null);
    }

    /**
     * Unity录屏启动结果上报
     *
     * @param status   状态
     * @param type     类型
     * @param message  提示信息
     * @param trackId  追踪id
     */
    public static void reportUnityRecorderStart(int status, String type, String message, String trackId) {
        // All four report methods follow this shape: message is added only when non-empty, and a
        // null trackId leaves track_id out, because JSONObject.put removes the key when the value
        // is null.
        try {
            JSONObject extras = new JSONObject();
            extras.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extras.put("message", message);
            }

            JSONObject metrics = new JSONObject();
            metrics.put("type", type);
            metrics.put("status", status);

            // The type/status object goes in the category slot, so reportEvent merges the common
            // app and device fields into it; the metric slot is null.
            reportEvent("unity_recorder_start", metrics, null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unity录屏结束结果上报
     *
     * @param status   状态
     * @param type     类型
     * @param message  提示信息
     * @param trackId  追踪id
     */
    public static void reportUnityRecorderStop(int status, String type, String message, String trackId) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extras.put("message", message);
            }

            JSONObject metrics = new JSONObject();
            metrics.put("type", type);
            metrics.put("status", status);

            reportEvent("unity_recorder_stop", metrics, null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图形学启动结果上报
     *
     * @param status   状态
     * @param message  信息
     * @param trackId  追踪id
     * @param type     类型
     */
    public static void reportGraphicsStart(int status, String message, String trackId, String type) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extras.put("message", message);
            }

            JSONObject metrics = new JSONObject();
            metrics.put("type", type);
            metrics.put("status", status);

            reportEvent("grecorder_graphics_start", metrics, null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图形学停止结果上报
     *
     * @param status   状态
     * @param message  信息
     * @param trackId  追踪id
     * @param type     类型
     */
    public static void reportGraphicsStop(int status, String message, String trackId, String type) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extras.put("message", message);
            }

            JSONObject metrics = new JSONObject();
            metrics.put("type", type);
            metrics.put("status", status);

            reportEvent("grecorder_graphics_stop", metrics, null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件上报
     *
     * @param name       事件名称
     * @param category   事件类别
     * @param metric     事件指标
     * @param extra      事件附加信息
     */
    public static void reportEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        // Callers may pass null; a fresh object still lets the common fields be attached.
        if (category == null) {
            category = new JSONObject();
        }

        // Common fields are added only when RecorderSdk has an app context; a JSONException stops
        // the remaining fields, but the event is still logged and sent.
        try {
            Context appContext = RecorderSdk.getAppContext();
            if (appContext != null) {
                if (appName == null) {
                    appName = getAppLabel(appContext);
                }

                category.put("package_name", appContext.getPackageName());
                category.put("app_name", appName);
                category.put("game_name", RecorderSdk.getGameName());
                category.put("manufacturer", Build.MANUFACTURER);
                category.put("model", Build.MODEL);
                category.put("sdk_version_name", SDK_VERSION_NAME);
            }
        } catch (JSONException ignored) {
        }

        logEventIfDebug(name, category, metric, extra);

        monitorClient.monitorEvent(name, category, metric, extra);
    }

    /**
     * Returns the PackageManager label for this app's own package, or null when the lookup or the
     * cast to String throws.
     */
    private static String getAppLabel(Context context) {
        String label = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            label = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;
    }

    /**
     * Builds the combined event JSON only in debuggable apps, and writes it only when RecordLogger
     * logging is enabled.
     */
    private static void logEventIfDebug(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        if (!BuildEnv.isDebuggableApp()) {
            return;
        }

        try {
            JSONObject monitor = new JSONObject();
            monitor.put("event_name", name);
            monitor.put("category", category);
            monitor.put("metric", metric);
            monitor.put("extra", extra);

            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("MonitorLog", monitor.toString());
            }
        } catch (JSONException ignored) {
            return;
        }
    }
}
