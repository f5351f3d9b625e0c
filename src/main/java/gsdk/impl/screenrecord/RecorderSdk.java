/*
 * Holds process-wide recorder setup in static fields. init checks its arguments, keeps the
 * application context, copies fields from the params JSON and then starts monitoring and settings.
 * The getters read those fields afterwards, so they return their initial values until init
 * succeeds.
 */
package gsdk.impl.screenrecord;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RecorderSdk {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled;
    /**
     * Taken from the given context's application context in init, so it stays null until a
     * successful init.
     */
    private static Context appContext = null;

    private static boolean initialized = false;

    private static String gameName = "default";

    public static String deviceId;

    private static String appVersion;

    private static String channel;
    private static String hostAid;
    public static long startTime = -1;
    private static String updateVersionCode;

    public static boolean isSupportedSdk() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static int init(Context context, JSONObject paramsJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, paramsJson}, null, changeQuickRedirect, true, "8c8b9d6a2a73b475e4bff2e6ac6090ad");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Return codes: 1 for a null argument, 2 for a repeat call, 0 after the first successful
        // setup.
        if (context == null || paramsJson == null) {
            RecordLogger.error("GRecorderSDK", "paramater illegal: context=" + context + ", paramsJson=" + paramsJson);
            return 1;
        } else if (initialized) {
            return 2;
        } else {
            // The flag is set before the remaining steps, so a second call returns 2 even if a
            // later step threw.
            initialized = true;
            RecordLogger.warn("GRecorderSDK", "GRecorderSDK(0.1.25-rc.10-gsdk) init: " + paramsJson.toString());
            appContext = context.getApplicationContext();
            // Parsing must run before initMonitor, which takes the parsed device id, aid, app
            // version, update version code and channel.
            parseParams(paramsJson);
            MonitorReporter.initMonitor(appContext, deviceId, hostAid, appVersion, updateVersionCode, channel);
            MonitorReporter.registerNpth();
            SettingsManager2.initialize();
            return 0;
        }
    }

    private static void parseParams(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, "76b309701ed4552a88d781feaa65c129") != null) {
            return;
        }
        // gameName is overwritten here, so its "default" value holds only until init runs;
        // optString yields a non-null value even for a missing key.
        gameName = jSONObject.optString("game_name");
        deviceId = jSONObject.optString("did");
        hostAid = jSONObject.optString("host_aid");
        appVersion = jSONObject.optString("app_version");
        updateVersionCode = jSONObject.optString("update_version_code");
        // has is checked so that a missing channel falls back to the build environment name
        // instead of the optString default.
        if (jSONObject.has("channel")) {
            channel = jSONObject.optString("channel");
        } else {
            channel = BuildEnv.getEnvName();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getGameName() {
        return gameName;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
