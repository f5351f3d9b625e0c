package com.bytedance.ttgame.main.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import timber.log.Timber;

/**
 * The SDK's core internal service: app context and config, executors, logging and monitoring,
 * device ids, locale, permissions and web settings.
 */
public interface IMainInternalService extends IModuleApi {

    enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }

    void alog(IMainInternalService.LogLevel logLevel, String tag, String message);

    Bundle appLogGetCustomHeaders();

    void appLogUpdateCustomHeaders();

    Context changeContextLocale(Context context);

    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    IAgentWebSettings generateWebSettings();

    boolean geoNameIdWhiteList();

    Context getAppContext();

    String getApplogSession();

    Map<String, Object> getChannelConfig();

    String getCurrentLanguage();

    String getDeviceId();

    String getEnv();

    ExecutorService getExecutor(int type);

    String getInstallId();

    int getMemoryLevel();

    String getPangoLinkChannel(Context context);

    ScheduledExecutorService getScheduledExecutor();

    SdkConfig getSdkConfig();

    void initNet(Context context, Object netHook);

    boolean isDebug();

    void isEmulator(ICallback<EmulatorResult> callback);

    void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra);

    void monitorCommonLog(String logType, JSONObject log);

    void monitorDuration(String serviceName, JSONObject duration, JSONObject extra);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra);

    void monitorStatusRate(String serviceName, int status, JSONObject extra);

    WebViewClient newSslWebViewClient();

    Timber.DebugTree newThreadAwareDebugTree();

    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener);

    void sendItfStatistics(String event, Map<String, Object> params);

    void sendLog(String event, JSONObject params);

    void sendLog(boolean flag, String event, JSONObject params);

    void setDebug(boolean debug);
}
