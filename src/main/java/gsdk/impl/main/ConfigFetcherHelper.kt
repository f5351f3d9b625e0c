/*
 * Fetches the crash-matching configuration from the remote SDK settings, stores its JSON text in
 * shared preferences, and later rebuilds crash portraits and switch flags from that stored copy.
 * fetchGodzillaSettings is the only writer, and only from inside its settings callback.
 * getCrashPortraits and isCrashSwitchEnabled only read prefs, so until that callback has run they
 * see whatever an earlier run stored. The nested listener hands portraits, crash reports and the
 * SDK version to the crash catcher.
 */
package gsdk.impl.main

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.settings.ICacheService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import org.json.JSONObject
import timber.log.Timber

/**
 * 从settings获取哥斯拉crash拉取的配置
 */
internal object ConfigFetcherHelper {
  /**
   * Key of the sub-object read from the settings response; only that sub-object is stored.
   */
  private const val SETTINGS_KEY = "godzilla_crash_setting"
  private const val PREFS_KEY = "key_godzilla_crash_settings"
  /**
   * Created on first access and throws if ICacheService is not registered; every access here sits
   * inside a try block, so that failure is logged, not thrown to the caller.
   */
  private val prefs: SharedPreferences by lazy {
    val cacheService = ModuleManager.getService(ICacheService::class.java)!!
    cacheService.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
  }

  fun fetchGodzillaSettings() {
    GodzillaLogger.logDebug(TAG, "fetchGodzillaSettings")
    val monitorService = ModuleManager.getService(IGsdkSettingsService::class.java)
    // The stored config changes only inside this callback, whenever the settings service invokes
    // it; if the service is missing, nothing is requested.
    monitorService?.initSDKSettings(null)?.requestSDKSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
      override fun onSettingsUpdate(settings: JSONObject?) {
        if (settings == null) {
          GodzillaLogger.logDebug(TAG, "fetchGodzillaSettings -> requestSettings return result is null, appSettings:$settings")
          return
        }
        try {
          val res = settings.optJSONObject(SETTINGS_KEY)
          GodzillaLogger.logDebug(TAG, "fetchGodzillaSettings -> fetched config : $res")
          // Overwrites the previous copy even when the key is absent, storing an empty string; the
          // readers then fall back to an empty list and enabled switches.
          saveConfig(res?.toString() ?: "")

          if (res?.has("switch") == true) {
            val switchJson = res.optJSONObject("switch")
            // Defaults to true when the switch object lacks this key, but becomes false when
            // "switch" is not a JSON object: {"switch":{}} gives true, {"switch":1} gives false.
            val thread_fast_settings = (switchJson)?.optBoolean("switch_thread_fast_settings", true)
                ?: false
            val cache = ModuleManager.getService(ICacheService::class.java)
            // Kept in the cache service under its own key, apart from the JSON stored in prefs.
            cache?.put("fast_settings_switch", thread_fast_settings)

          }

        } catch (e: Exception) {
          Timber.tag(TAG).w("fetchGodzillaSettings -> error when fetch settings : ${e.localizedMessage}")
        }
      }
    })
  }

  fun getCrashPortraits(): List<CrashPortrait> {
    GodzillaLogger.logDebug(TAG, "getCrashPortraits")
    val crashList = ArrayList<CrashPortrait>()
    try {
      val jsonStr = loadConfig() ?: ""
      val jsonAll = JSONObject(jsonStr)
      // A missing or non-array "portraits" gives an empty list; an unparseable stored string
      // throws, and the catch returns whatever was added so far.
      val jsonArray = jsonAll.optJSONArray("portraits") ?: return crashList
      for (index in 0..(jsonArray.length() - 1)) {
        val jsonObject = jsonArray.optJSONObject(index)
        val crashPortrait = CrashPortrait()
        // Each field is set only when its key is present, so absent keys keep CrashPortrait's own
        // defaults.
        if (jsonObject.has("process_name")) {
          crashPortrait.processName = jsonObject.optString("process_name")
        }
        if (jsonObject.has("class_name")) {
          crashPortrait.className = jsonObject.optString("class_name")
        }
        if (jsonObject.has("method_name")) {
          crashPortrait.methodName = jsonObject.optString("method_name")
        }
        if (jsonObject.has("thread_name")) {
          crashPortrait.threadName = jsonObject.optString("thread_name")
        }
        if (jsonObject.has("app_version")) {
          crashPortrait.appVersion = jsonObject.optString("app_version")
        }
        if (jsonObject.has("update_version")) {
          crashPortrait.updateVersion = jsonObject.optInt("update_version")
        }
        if (jsonObject.has("message")) {
          crashPortrait.message = jsonObject.optString("message")
        }
        if (jsonObject.has("throwable_class_name")) {
          crashPortrait.throwableClassName = jsonObject.optString("throwable_class_name")
        }
        if (jsonObject.has("os_version")) {
          crashPortrait.osVersion = jsonObject.optInt("os_version")
        }

        crashList.add(crashPortrait)
      }
    } catch (e: Exception) {
      GodzillaLogger.logWarn(TAG, "getCrashPortraits -> error when convert to crashPortrait : ${e.localizedMessage}")
    }

    GodzillaLogger.logDebug(TAG, "getCrashPortraits -> return portraits list : $crashList")
    return crashList
  }

  /**
   * Returns the stored boolean for key inside the "switch" object, and true in every other case:
   * no stored config, no switch object, no such key, or any parse error. For example
   * {"switch":{"a":false}} gives false for "a" and true for "b".
   */
  internal fun isCrashSwitchEnabled(key: String): Boolean {
    try {
      val jsonStr = loadConfig() ?: ""
      val portraitJson = JSONObject(jsonStr)
      val switchesJson = portraitJson.optJSONObject("switch") ?: return true
      if (switchesJson.has(key)) {
        return switchesJson.optBoolean(key, true)
      }
    } catch (th: Throwable) {
      GodzillaLogger.logWarn(TAG, "getCrashSwitch -> error when convert to switches : ${th.localizedMessage}")
    }
    return true
  }

  private fun saveConfig(res: String) {
    prefs.edit().putString(PREFS_KEY, res).apply()
  }

  private fun loadConfig(): String? = prefs.getString(PREFS_KEY, "")

  /**
   * Hooks this helper into CrashCatcher: portraits are re-read from prefs on each loadPortraits
   * call, and each caught portrait is reported through GodzillaLogger.
   */
  internal class GodzillaCrashListener : CrashCatcher.CrashCatchListener {
    override fun onCrashCaught(crashPortrait: CrashPortrait?) {
      GodzillaLogger.logDebug(TAG, "onCrashCatchSucceed -> crash portrait : $crashPortrait")
      GodzillaLogger.reportCrashPortrait(crashPortrait)
    }

    override fun loadPortraits(): List<CrashPortrait> {
      return getCrashPortraits()
    }

    override fun getSdkVersion(): String {
      // Throws if IGameSdkConfigService is not registered; the flavor check picks either the CN
      // version field or the global one.
      val gameSdkConfigService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
      return if (isCnFlavor()) {
        gameSdkConfigService.sdkVersion
      } else {
        gameSdkConfigService.globalSdkVersion
      }
    }

    override fun getPriority(): Int {
      return -1
    }
  }

  private const val TAG = "ConfigFetcherHelper"
}
