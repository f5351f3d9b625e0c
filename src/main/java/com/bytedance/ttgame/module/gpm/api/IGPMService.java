package com.bytedance.ttgame.module.gpm.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Game performance monitor: device facts, scene logging and cost/rate metrics.
 */
public interface IGPMService extends IModuleApi {
    String getCPUModel();

    String getGPUModel();

    int getRAMSize();

    void logMemoryUsage();

    void logSceneEnd(String scene, String module);

    void logSceneEnd(String scene, String module, boolean success);

    void logSceneInfo(String scene, String module, String key, int value);

    void logSceneInfo(String scene, String module, String key, String value);

    void logSceneStart(String scene, String module, Map<String, Object> extras);

    void monitorCost(String scene, String module, long costTime, Map<String, Object> extras);

    void monitorCostEnd(String scene, String module, String tag, Map<String, Object> ext);

    void monitorCostStage(String scene, String module, String tag);

    void monitorCostStart(String scene, String module, String tag, Map<String, Object> ext);

    void monitorRateFailed(String scene, String module, Map<String, Object> extras);

    void monitorRateSuccess(String scene, String module, Map<String, Object> extras);

    void monitorReport(String scene, String module, Map<String, Object> extras);
}
