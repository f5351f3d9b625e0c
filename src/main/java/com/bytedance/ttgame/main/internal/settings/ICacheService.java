/*
 * Declares the cache module API: init with a Context, SharedPreferences access by name and mode,
 * and keyed reads and writes of objects, string arrays and string sets.
 */
package com.bytedance.ttgame.main.internal.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Set;

@InternalApi
public interface ICacheService extends IModuleApi {

  void init(Context context);

  SharedPreferences getSharedPreferences(String name, int mode);

  /**
   * May return null, so callers must check the result.
   */
  @Nullable
  Object getObject(String key);

  void putObject(String key, Object obj);

  Object get(String key, Object defaultValue);

  void put(String key, Object obj);

  @Nullable
  String[] getStringArray(String key, String[] defaultValue, boolean isCheckOnly);

  void putStringArray(String key, String[] value, boolean isCheckOnly);

  @Nullable
  Set<String> getStringSet(String key, Set<String> defaultValue, boolean isCheckOnly);

  void putStringSet(String key, Set<String> value, boolean isCheckOnly);
}
