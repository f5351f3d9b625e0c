package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import gsdk.library.wrapper_settings_manager.aa;

/**
 * The key named here is the same storage key that APPSettings$$Impl reads and writes.
 */
@aa(a = "Gsdk_settings", b = "gsdk_settings_APP")
public interface APPSettings extends ISettings {

  String getValue();

}
