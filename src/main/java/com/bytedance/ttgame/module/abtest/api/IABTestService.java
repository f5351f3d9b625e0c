package com.bytedance.ttgame.module.abtest.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Client-side A/B experiments: an experiment value is registered under a key and read back.
 */
public interface IABTestService extends IModuleApi {
    String getExperimentValue(String key);

    void registerExperiment(String key, String value, String version, String orderId);

    void registerExperiment(String key, String value, String version, String orderId, boolean rightNow);

    void registerListener(ABSettingUpdateListener listener);
}
