/*
 * Declares the SDK settings contract, bound through @Settings to storage key Gsdk_settings and
 * settings key gsdk_settings_SDK.
 */
package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import gsdk.library.wrapper_settings_manager.Settings;

@Settings(storageKey = "Gsdk_settings", settingsKey = "gsdk_settings_SDK")
public interface SDKSettings extends ISettings {
    String getValue();
}
