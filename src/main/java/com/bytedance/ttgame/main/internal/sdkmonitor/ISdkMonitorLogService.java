package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

import java.util.Map;

/** The SDK monitor: init, event/SLA/error reports, log-type switches and per-module loggers. */
public interface ISdkMonitorLogService extends IModuleApi {

    /** Supplies the AppLog session id the monitor tags its reports with. */
    interface DataProvider {
        String provideSessionId();
    }

    Boolean getLogTypeSwitch(String logType);

    void initMonitor(Context context, String deviceId, SdkConfig sdkConfig, Map<String, String> ext, DataProvider dataProvider);

    void monitorApiError(long duration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson);

    void monitorCommonLog(String logType, JSONObject logExtr);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extraLog);

    void monitorSLA(long duration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject logExtr);

    IModuleLogger newModuleLogger(String moduleFilter);

    void setModuleLoggerDebug(@Nullable Boolean enable);
}
