/*
 * Declares the boolean self-push switch, stored in the shared multi-process push configuration.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.ILocalSettings;

import gsdk.impl.push.LocalSettingsConfig;

/**
 * description: 是否打开自发送
 */
@LocalSettingsConfig(
        storageKey = "push_multi_process_config",
        supportMultiProcess = true
)
public interface SelfPushEnableSettings extends ILocalSettings {

    boolean isSelfPushEnabled();

    void setSelfPushEnabled(boolean enable);
}
