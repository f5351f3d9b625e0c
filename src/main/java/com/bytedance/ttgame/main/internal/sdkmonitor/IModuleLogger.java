package com.bytedance.ttgame.main.internal.sdkmonitor;

import java.util.Map;

/** A module's logger: leveled log lines and monitor events reported under the module's name. */
public interface IModuleLogger {

    enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }

    void d(String event, String message);

    void i(String event, String message);

    void w(String event, String message);

    void w(String event, String message, Throwable e);

    void e(String event, String message);

    void e(String event, String message, Throwable e);

    void monitorEvent(String service, Object status);

    void monitorEvent(String service, Object status, Object errorCode, long duration,
            Map<String, Object> categoryMap, Map<String, Object> metricMap, Map<String, Object> extraMap);
}
