/*
 * Gives the monitor library a session id, taken from the data provider, and a small map of common
 * parameters for region, SDK version and host app id.
 */
package gsdk.impl.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import gsdk.library.wrapper_sdk_monitor.MonitorConfigs
import org.json.JSONObject

class MonitorInitCallback(
        private val context: Context, private val jsonObject: JSONObject,
        private val dataProvider: ISdkMonitorLogService.DataProvider,
        private val config: SdkConfig?
) : MonitorConfigs.CommonParamsProvider {
    override fun getSessionId(): String {
        return dataProvider.provideSessionId()
    }

    override fun getCommonParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["gm_region"] = if (isI18nFlavor()) "oversea" else "domestic"
        // i18n builds report sdkVersion and other builds report globalSdkVersion. Both branches
        // require the config service to be registered, or the !! throws.
        params["gm_version"] = if (isI18nFlavor()) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        } else {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
        }
        // A missing config gives an empty host_appid rather than leaving the key out.
        params["host_appid"] = config?.appId ?: ""
        if (isI18nFlavor()) {
            params["oversea"] = "1"
        }
        return params
    }
}
