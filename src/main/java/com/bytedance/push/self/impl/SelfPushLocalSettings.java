/*
 * Declares the two self-push string settings. Unlike the enable switch, they are not marked
 * multi-process.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.ILocalSettings;

import gsdk.impl.push.LocalSettingsConfig;

/**
 * 自发包 настройки
 */
@LocalSettingsConfig(storageKey = "ttpush_self_push_setting")
public interface SelfPushLocalSettings extends ILocalSettings {

    /**
     * IDs сообщений
     */
    String getMessageIds();

    /**
     * Replaces the stored ids as a whole.
     */
    void setMessageIds(String value);


    /**
     * Список push-приложений
     */
    String getPushApps();

    void setPushApps(String value);
}
