/*
 * Declares the settings module API for SDK-side and app-side settings: each side has an init that
 * takes a parameter map and a request that takes an update callback, and both return the service
 * so that calls can be chained.
 */
package com.bytedance.ttgame.main.internal.settings;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

import org.json.JSONObject;

@InternalApi
public interface IGsdkSettingsService extends IModuleApi {
  IGsdkSettingsService initSDKSettings(Map<String, Object> params);

  IGsdkSettingsService initAPPSettings(Map<String, Object> params);

  IGsdkSettingsService requestSDKSettings(SettingsUpdateCallback callback);

  IGsdkSettingsService requestAPPSettings(SettingsUpdateCallback callback);

  /**
   * 获取 SDK 侧自定义控制配置
   */
  JSONObject getSDKSettings();

  /**
   * 获取 APP 侧自定义控制配置
   */
  JSONObject getAPPSettings();

  interface SettingsUpdateCallback {
    /**
     * result may be null, so callbacks must handle a missing JSON object.
     */
    void onSettingsUpdate(@Nullable JSONObject result);
  }
}
