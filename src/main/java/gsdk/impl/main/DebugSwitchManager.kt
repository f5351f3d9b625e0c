/*
 * Turns SDK debug mode on or off from three sources: a caller's flag, cached app settings, or
 * freshly fetched settings. All three end in applyDebugSwitch. The two settings paths act only
 * when the JSON contains the gsdk_open_debug key, so a missing key leaves the current mode as it
 * is.
 */
package gsdk.impl.main

import android.content.Context
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import org.json.JSONObject
import timber.log.Timber

object DebugSwitchManager {
    private val OPEN_DEBUG_KEY = "gsdk_open_debug"

    @JvmStatic
    fun getOpenDebugKey(): String = OPEN_DEBUG_KEY

    @JvmStatic
    fun applyDebugMode(config: SdkConfigHolder.InitConfig, debug: Boolean, app: Context) = applyDebugSwitch(config, debug, app)

    @JvmStatic
    fun syncDebugFromSettings(app: Context, config: SdkConfigHolder.InitConfig) {
        // First copies the main service's current debug flag into the module logger, so logging
        // matches even when settings lack the key; the `!!` throws if either service is not
        // registered.
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!
            .setModuleLoggerDebug(
                ModuleManager.getService(
            IMainInternalService::class.java
        )!!.isDebug)

        // Reads cached settings synchronously; if the settings service is absent, the safe call
        // yields null and `!!` throws.
        val appSettings = ModuleManager.getService(IGsdkSettingsService::class.java)?.initAPPSettings(null)!!.getAPPSettings()
        if (appSettings.has(OPEN_DEBUG_KEY)) {
            // A present key with a value that is neither a boolean nor a "true"/"false" string
            // falls back to false, which switches debug off.
            val debug = appSettings.optBoolean(OPEN_DEBUG_KEY, false)
            applyDebugSwitch(config, debug, app)
            Timber.tag("openDebug").d("debug:$debug")
        }
    }

    @JvmStatic
    fun fetchDebugSettings(app: Context, config: SdkConfigHolder.InitConfig) {
        // Asynchronous variant: every step uses safe calls, so nothing happens without the
        // settings service, and a null settings object in the callback is ignored.
        ModuleManager.getService(IGsdkSettingsService::class.java)?.initAPPSettings(null)?.requestAPPSettings(
            object : IGsdkSettingsService.SettingsUpdateCallback {
                override fun onSettingsUpdate(settings: JSONObject?) {
                    if (settings?.has(getOpenDebugKey()) == true) {
                        val debug = settings.optBoolean(getOpenDebugKey(), false)
                        applyDebugSwitch(config, debug, app)
                        Timber.tag("fetchSettings").d(settings.toString())
                    }
                }
            }
        )
    }

    /**
     * The main service flag is set only when the config carries an sdkConfig; the logger flag and
     * the debug flag manager are updated in every case.
     */
    private fun applyDebugSwitch(config: SdkConfigHolder.InitConfig, debug: Boolean, app: Context) {
        if (config.sdkConfig != null) {
            ModuleManager.getService(IMainInternalService::class.java)!!.setDebug(debug)
        }
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!.setModuleLoggerDebug(debug)

        if (debug) {
            DebugFlagManager.get().startDebug(app)
        } else {
            DebugFlagManager.get().stopDebug(app)
        }
    }
}
