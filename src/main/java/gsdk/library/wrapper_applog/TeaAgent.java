package gsdk.library.wrapper_applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import gsdk.library.wrapper_device_register.ConfigManager;
import gsdk.library.wrapper_device_register.DeviceInfoStore;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The event log's entry for the SDK: starts AppLog with its configuration (URLs, the app's id and
 * channel) and hands the events, header fields and ids on to it; with auto tracking, tells it of
 * each activity's resume and pause, from which it keeps the sessions.
 */
public class TeaAgent {
    private static volatile AppLogConfig config;

    private TeaAgent() {
    }

    /** Starts the log with its configuration; a second call does nothing. */
    public static void init(AppLogConfig cfg) {
        synchronized (TeaAgent.class) {
            if (config != null) {
                return;
            }
            config = cfg;
        }
        AppLogState.startMode = Math.max(AppLogState.startMode, 1);
        ConfigManager.setRegisterUrl(cfg.urlConfig.registerUrl);
        AppLog.setDeviceIdProvider(cfg.deviceRegisterConfig);
        if (cfg.channel != null && !cfg.channel.isEmpty() && DeviceInfoStore.getChannel().isEmpty()) {
            AppLog.setChannel(cfg.channel);
        }
        AppLog.init(cfg.context, cfg.autoTrack, cfg.urlConfig);
        if (cfg.autoTrack && cfg.context instanceof Application) {
            ((Application) cfg.context).registerActivityLifecycleCallbacks(new PageTracking());
        }
    }

    /** Tells AppLog of each activity's resume and pause. */
    private static final class PageTracking implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            AppLog.onActivityResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppLog.onActivityPause(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppLog.onActivityCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static String getSessionId() {
        return AppLog.getSessionId();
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
        AppLog.onEventBasic(context, category, tag, label, value, extValue, extJson);
    }

    /** A named event with its params (the params are copied, the caller's stay as they were). */
    public static void onEventV3(String name, JSONObject params) {
        JSONObject props;
        try {
            props = params == null ? new JSONObject() : new JSONObject(params.toString());
            props.put("_event_v3", 1);
        } catch (JSONException e) {
            return;
        }
        AppLog.onEventFull(null, "event_v3", name, null, 0L, 0L, false, props);
    }

    /** Extra header fields sent with every batch. */
    public static void setHeaderBundle(Bundle bundle) {
        AppLog.addCustomHeaders(bundle);
    }

    public static void setUserId(long id) {
        AppLog.setUserId(id);
    }

    /** Puts the ids that identify this install (device id, install id, user id) into the map. */
    public static void getSsidGroup(Map<String, Object> ssids) {
        ssids.put("device_id", getServerDeviceId());
        ssids.put("install_id", getInstallId());
        ssids.put("user_id", AppLog.getUserId());
        ssids.put("clientudid", DeviceRegisterManager.getClientUdid());
        ssids.put("openudid", DeviceRegisterManager.getOpenUdid());
    }

    /** The header every batch carries ({} before the log has built it), with the user id when one is set. */
    public static JSONObject getHeader() {
        JSONObject profile = AppLog.getCachedProfile();
        try {
            JSONObject header = profile == null ? new JSONObject() : new JSONObject(profile.toString());
            if (!"0".equals(AppLog.getUserId())) {
                header.put("user_id", AppLog.getUserId());
            }
            return header;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Sends what the log database holds now; false when nothing could be sent (it stays for later). */
    public static boolean flush() {
        AppLogConfig cfg = config;
        AppLog log = cfg == null ? null : AppLog.getInstance(cfg.context);
        LogReaper reaper = log == null ? null : log.logReaper;
        return reaper != null && reaper.send();
    }
}
