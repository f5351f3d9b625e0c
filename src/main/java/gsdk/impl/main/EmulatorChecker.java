/*
 * Asks the SDK server whether the device is an emulator and hands the verdict to an ICallback. A
 * usable answer is cached under KEY_IS_EMULATOR and reported with its elapsed time. An HTTP
 * failure, a non-zero business code or a network failure goes to fallbackToCache instead, which
 * answers from the last cached verdict when there is one. Both paths send monitor events to
 * ApmEventReporter and ISdkMonitorLogService, plus a debug log, all built from the small JSON
 * helper methods. The object is a lazily created singleton whose Retrofit client is built when
 * that instance is constructed.
 */
package gsdk.impl.main;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.emulator.EmulatorApi;
import com.bytedance.ttgame.main.internal.emulator.EmulatorResponse;
import com.bytedance.ttgame.main.internal.monitor.MonitorManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

import gsdk.library.wrapper_apm.ApmEventReporter;

public class EmulatorChecker {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_IS_EMULATOR = "is_emulator";
    public static final String UNKNOWN_VALUE = "unknown";
    /**
     * Passed as the error code when the request itself fails in onFailure, rather than returning
     * an HTTP or business code.
     */
    public static final int ERROR_NETWORK = -3000;

    private static final String MONITOR_NAME = "game_debug_monitor";

    public static final String EVENT_EMULATOR_ALL = "device_is_emulator_all";
    public static final String EVENT_EMULATOR_ERROR = "device_is_emulator_error";

    /**
     * Field initializers run in textual order, so retrofitService is resolved before retrofit uses
     * it, and both are resolved when getInstance first constructs the object.
     */
    private IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);

    private IRetrofit retrofit = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    /**
     * volatile is needed for the double-checked locking below, so that a thread reading a non-null
     * instance sees it fully constructed.
     */
    private static volatile EmulatorChecker instance;

    public static EmulatorChecker getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"e7080787af09ccc8eb0038ccd68762af");
        if (result != null) {
            return (EmulatorChecker) result.result;
        }

        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (EmulatorChecker.class) {
                if (instance == null) {
                    instance = new EmulatorChecker();
                }
            }
        }
        return instance;
    }

    private EmulatorChecker() {

    }

    /**
     * 启动检测
     */
    public void checkEmulator(final ICallback<EmulatorResult> callback) {

        if (PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,"438e597b3fde13d5ad20a389f4a0b1af") != null) {
            return;
        }

        // Taken before enqueue, so the duration later reported covers the whole asynchronous round
        // trip up to the success callback.
        final long startTime = System.currentTimeMillis();
        // enqueue is asynchronous, so checkEmulator returns at once and the callback receives its
        // result later from onResponse or onFailure.
        retrofit.create(EmulatorApi.class).whetherDeviceIsSimulator(true).enqueue(new Callback<EmulatorResponse>() {
            @Override
            public void onResponse(Call<EmulatorResponse> call, SsResponse<EmulatorResponse> response) {
                if (PatchProxy.proxy(new Object[]{call,response},this,changeQuickRedirect,false,"998aa25bf5f5dec3f5474cf1f81dae4a") != null) {
                    return;
                }
                if (response == null || !response.isSuccessful()) {
                    // For an unsuccessful HTTP response, the error body's text becomes the
                    // message, and a code of 0 is turned into -1 because 0 is the success code in
                    // GSDKError and in buildStatusJson.
                    if (response != null) {
                        String msg = "fail";
                        if (response.errorBody() != null) {
                            msg = response.errorBody().toString();
                        }
                        int code = response.code();
                        if (code == 0) {
                            code = -1;
                        }
                        fallbackToCache(code, msg, callback);
                    }
                    return;
                }
                EmulatorResponse emulator = response.body();

                // Success needs all three: a body, business code 0 and non-null data; anything
                // else falls through to the fallback below.
                if (emulator != null && emulator.code == 0 && emulator.data != null) {
                    boolean isEmulator = emulator.data.isEmulator;
                    // Stored in the cache service as "1" or "0", the form fallbackToCache and the app log bundle read.
                    ModuleManager.INSTANCE.getService(ICacheService.class).put(KEY_IS_EMULATOR, isEmulator ? "1" : "0");
                    if (callback != null) {
                        // The server's message is carried into the error object even though the
                        // outcome is a success.
                        EmulatorResult result = new EmulatorResult(new GSDKError(0, emulator.message, emulator.code, emulator.message), isEmulator);
                        callback.onSuccess(result);
                    }
                    long endTime = System.currentTimeMillis();
                    reportDuration(endTime - startTime, isEmulator);
                    return;
                }

                // Body values win over the HTTP status. For example, HTTP 200 with body code 5 and
                // message "x" gives fallbackToCache(5, "x", ...), and a missing body gives (200,
                // "fail").
                int code = response.code();
                String msg = "fail";
                if (emulator != null) {
                    code = emulator.code;
                    msg = emulator.message;
                }
                fallbackToCache(code, msg, callback);
            }

            @Override
            public void onFailure(Call<EmulatorResponse> call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call,throwable},this,changeQuickRedirect,false,"6046c8c20ea32723f9ebbf07f5146c45") != null) {
                    return;
                }
                // A null throwable gives an empty message rather than a NullPointerException.
                fallbackToCache(ERROR_NETWORK, throwable != null ? throwable.getMessage() : "", callback);
            }
        });

    }

    /**
     * Falls back to the verdict cached by an earlier success, defaulting to UNKNOWN_VALUE. With no
     * cached verdict the callback fails with error -232101, and the original code sits inside it.
     * With one, "1" means emulator and any other stored value means not, and the callback succeeds
     * even though the request failed. For example, a network failure with "1" cached calls
     * onSuccess(isEmulator=true) and then reportError(-3000, msg, "true"). Either way the failure
     * is still reported.
     */
    private void fallbackToCache(int code, String msg, ICallback<EmulatorResult> callback) {

        if (PatchProxy.proxy(new Object[]{code,msg,callback},this,changeQuickRedirect,false,"3bacda35885384fc232ffbf4d4a397c9") != null) {
            return;
        }

        String isEmulatorStr = (String) ModuleManager.INSTANCE.getService(ICacheService.class).get(KEY_IS_EMULATOR, UNKNOWN_VALUE);
        if (UNKNOWN_VALUE.equals(isEmulatorStr)) {
            if (callback != null) {
                callback.onFailed(new EmulatorResult(new GSDKError(-232101, msg, code, msg), false));
            }
            reportError(code, msg, "unkonwn");
        } else {
            boolean isEmulator = "1".equals(isEmulatorStr);
            if (callback != null) {
                callback.onSuccess(new EmulatorResult(new GSDKError(0, "成功"), isEmulator));
            }
            reportError(code, msg, String.valueOf(isEmulator));
        }
    }

    /**
     * 上报总耗时
     */
    public void reportDuration(long duration, boolean isEmulator) {
        if (PatchProxy.proxy(new Object[]{duration,new Byte(isEmulator ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"87532c519193515ae21a53152adfde04") != null) {
            return;
        }

        reportMonitor(EVENT_EMULATOR_ALL, buildStatusJson(0, 0), buildDurationJson(duration), buildDeviceJson(String.valueOf(isEmulator)));
        reportDebugLog(buildDeviceJson(String.valueOf(isEmulator)));
    }

    /**
     * 上报错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public void reportError(int code, String msg, String isEmulator) {
        if (PatchProxy.proxy(new Object[]{code,msg,isEmulator},this,changeQuickRedirect,false,"18a2e7c7feca4343224507977d4435dc") != null) {
            return;
        }

        JSONObject buildDeviceJson = buildDeviceJson(isEmulator);
        try {
            buildDeviceJson.put("error_code", code);
            buildDeviceJson.put("error_msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportMonitor(EVENT_EMULATOR_ALL, buildStatusJson(1, code), null, buildDeviceJson);
        reportMonitor(EVENT_EMULATOR_ERROR, buildStatusJson(1, code), null, buildDeviceJson);
        reportDebugLog(buildDeviceJson);

    }

    /**
     * 上报Monitor
     *
     * @param name 名称
     */
    private void reportMonitor(String name, JSONObject statusJson, JSONObject durationJson, JSONObject exceptionJson) {
        if (PatchProxy.proxy(new Object[]{name,statusJson,durationJson,exceptionJson},this,changeQuickRedirect,false,"cb297a9fc9a65baf3933bc4cda9937f1") != null) {
            return;
        }

        JSONObject categoryJson = new JSONObject();
        try {
            categoryJson.put("extra", exceptionJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApmEventReporter.monitorEvent(name, statusJson, durationJson, categoryJson);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(name, statusJson, durationJson, categoryJson);
    }


    /**
     * Status 0 marks success and 1 failure in this class's callers, with the error code alongside.
     */
    private JSONObject buildStatusJson(int status, int errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status,errorCode},this,changeQuickRedirect,false,"ae2a3ab8d970bdc734e25687d4e593b3");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("status", status);
            statusJson.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    /**
     * A negative duration, as from a clock moved backwards between start and end, leaves the
     * object empty; for example 350 gives {"duration":350}, while -5 gives {}.
     */
    private static JSONObject buildDurationJson(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration},null,changeQuickRedirect,true,"fd9adce1361bcff9201a695de3228ffd");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject durationJson = new JSONObject();
        if (duration >= 0) {
            try {
                durationJson.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return durationJson;
    }

    /**
     * is_emulator is stored as the given string ("true", "false" or the unknown marker), not as a
     * JSON boolean. Any Exception, including from the device id lookup, is caught, so the object
     * may come back partly filled rather than the call throwing.
     */
    private JSONObject buildDeviceJson(String isEmulator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{isEmulator},this,changeQuickRedirect,false,"67c49ef3f67c9394d202d31b43bc7291");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            deviceJson.put("is_emulator", isEmulator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceJson;
    }

    /**
     * The same info JSON goes to two log sinks under MONITOR_NAME.
     */
    private void reportDebugLog(JSONObject infoJson) {
        if (PatchProxy.proxy(new Object[]{infoJson},this,changeQuickRedirect,false,"ba9ac640666986f74c599245e32bfde9") != null) {
            return;
        }
        MonitorManager.INSTANCE.monitorCommonLog(MONITOR_NAME, infoJson);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(MONITOR_NAME, infoJson);
    }
}
