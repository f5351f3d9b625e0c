/*
 * Declares the app settings type, whose single getter returns the string stored under settingsKey
 * "gsdk_settings_APP".
 */
package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import gsdk.library.wrapper_settings_manager.Settings;

@Settings(storageKey = "Gsdk_settings", settingsKey = "gsdk_settings_APP")
public interface APPSettings extends ISettings {

  String getValue();

}
