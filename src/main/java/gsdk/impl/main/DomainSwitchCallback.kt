/*
 * Listens for settings updates and copies the monitor_domain_switch flag into MonitorReporter,
 * defaulting to true; null updates are ignored.
 */
package gsdk.impl.main

import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import org.json.JSONObject

object DomainSwitchCallback : IGsdkSettingsService.SettingsUpdateCallback {
    override fun onSettingsUpdate(jsonObject: JSONObject?) {
        jsonObject?.let {
            MonitorReporter.monitorDomainSwitch = it.optBoolean("monitor_domain_switch", true)
        }
    }
}
