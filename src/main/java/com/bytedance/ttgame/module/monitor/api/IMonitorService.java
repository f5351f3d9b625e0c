package com.bytedance.ttgame.module.monitor.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * One trace at a time made of named spans, plus thread and current-draw samples.
 */
public interface IMonitorService extends IModuleApi {
    void cancelTrace();

    void endSpan(String spanName, String spanType);

    void endTrace(String status, String reason, long costTime);

    void reportThreadCount(String tag);

    void startCollectCurrent(String tag);

    void startSpan(String traceName, String traceType);

    void startTrace();

    void stopCollectCurrent(String tag);
}
