/*
 * Reports login outcomes as monitor events and a common debug log. Each public method builds an
 * "extra" JSON object (device id, login way, and either open id or error details), wraps it under
 * the key "extra", and sends it with a category object (status 0 for success, 1 plus error_code
 * for failure) and, for success only, a duration metric. Failures are sent under both the
 * all-status event name and the error event name. The overloads without a user id pass -1, which
 * leaves user_id out of the payload.
 */
package com.bytedance.ttgame.channel.account;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import gsdk.library.wrapper_apm.ApmEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every login outcome is sent both through ApmEventReporter and through ISdkMonitorLogService, followed by a
 * common log of the same extra object.
 */
public class MonitorRbiUtils {
    /**
     * Event names used as the first argument of sendMonitorEvent: success goes only to the "all"
     * name, failure to both.
     */
    public static String LOGIN_GSDK_STATUS_ALL = "login_gsdk_status_all";
    public static String LOGIN_GSDK_STATUS_ERROR = "login_gsdk_status_error";

    public static final String STATUS = "status";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String DURATION = "duration";
    public static final String EXTRA = "extra";
    public static final String DEVICE_ID = "device_id";
    public static final String USER_ID = "user_id";
    public static final String SDK_OPNE_ID = "sdk_open_id";
    public static final String LOGIN_WAY = "login_way";

    private static final String MonitorLogTAG = "game_debug_monitor";
    private static final String LoginTAG = "gsdk_login";

    /**
     * Example: userId 0 or -1, openId "x", duration 120 sends category {"status":0}, metric
     * {"duration":120}, and an extra object without user_id, because only positive ids are added.
     */
    public static void channelLoginSuccessMonitor(long userId, String sdkOpenId, long duration) {
        JSONObject extraObject = successExtraObject(userId, sdkOpenId, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
        sendMonitorEvent(LOGIN_GSDK_STATUS_ALL, categoryObject(0), metricObject(duration), extraObject(extraObject));
        String logStr = "gsdk login success uid = " + String.valueOf(userId) + ", openid = " + sdkOpenId + ", duration = " + duration;
        Timber.tag(LoginTAG).d(logStr);
        sendMonitorCommonLog(extraObject);
    }

    public static void channelLoginSuccessMonitor(String sdkOpenId, long duration) {
        channelLoginSuccessMonitor(-1, sdkOpenId, duration);
    }

    /**
     * Example: code -3000, empty message, userId -1 sends category {"status":1,"error_code":-3000}
     * twice with a null metric and logs "gsdk login fail code = -3000, userId = -1".
     */
    public static void channelLoginFailMonitor(int errorCode, String errorMessage, long userId) {
        JSONObject extraObject = failExtraObject(errorCode, errorMessage, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), userId);
        sendMonitorEvent(LOGIN_GSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject(extraObject));
        sendMonitorEvent(LOGIN_GSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject(extraObject));
        String logStr;
        if (TextUtils.isEmpty(errorMessage)) {
            logStr = "gsdk login fail code = " + errorCode + ", userId = " + userId;
        } else {
            logStr = "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMessage + ", userId = " + userId;
        }
        Timber.tag(LoginTAG).d(logStr);
        sendMonitorCommonLog(extraObject);
    }

    public static void channelLoginFailMonitor(int errorCode, String errorMessage) {
        channelLoginFailMonitor(errorCode, errorMessage, -1);
    }

    private static JSONObject categoryObject(int status) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Unlike categoryObject, this is public and adds the error code next to the status.
     */
    public static JSONObject categoryObjectFail(int status, int errorCode) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(STATUS, status);
            extra.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Any exception makes this return null; extraObject then puts null, and org.json's put with a
     * null value leaves the "extra" key absent, while sendMonitorCommonLog receives null.
     */
    private static JSONObject failExtraObject(int code, String errorMsg, String loginway, long user_id) {
        try {
            JSONObject extra = new JSONObject();
            extra.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            extra.put(ERROR_CODE, code);
            // A null errorMsg is likewise dropped by put, so error_msg then does not appear.
            extra.put(ERROR_MSG, errorMsg);
            extra.put(LOGIN_WAY, loginway);
            if (user_id > 0) {
                extra.put(USER_ID, user_id);
            }
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject successExtraObject(long user_id, String sdkOpenId, String loginWay) {
        try {
            JSONObject extra = new JSONObject();
            extra.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (user_id > 0) {
                extra.put(USER_ID, user_id);
            }
            extra.put(SDK_OPNE_ID, sdkOpenId);
            extra.put(LOGIN_WAY, loginWay);
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Negative durations are omitted, giving an empty metric object instead of a negative value.
     */
    private static JSONObject metricObject(long duration) {
        JSONObject extra = new JSONObject();
        try {
            if (duration >= 0) {
                extra.put(DURATION, duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    private static JSONObject extraObject(JSONObject object) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(EXTRA, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * The same unwrapped extra object goes to both ApmEventReporter and the monitor-log service
     * under the "game_debug_monitor" tag.
     */
    private static void sendMonitorCommonLog(JSONObject extraObject) {
        ApmEventReporter.reportEvent(MonitorLogTAG, extraObject);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(MonitorLogTAG, extraObject);
    }

    /**
     * Every event is sent to both reporters with identical arguments, so adding a field here
     * affects both.
     */
    private static void sendMonitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        ApmEventReporter.monitorEvent(eventName, category, metric, extra);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(eventName, category, metric, extra);
    }

}
