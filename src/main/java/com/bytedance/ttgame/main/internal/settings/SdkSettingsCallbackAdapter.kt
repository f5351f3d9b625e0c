/*
 * Bridges SDK-settings observation to SettingsUpdateCallback: each SettingsModel is forwarded as
 * its settings JSON, a null model as null, and nothing happens when callback is null.
 */
package com.bytedance.ttgame.main.internal.settings

import gsdk.library.wrapper_settings_manager.SettingsModel

class SdkSettingsCallbackAdapter(private  val callback:IGsdkSettingsService.SettingsUpdateCallback?) : (SettingsModel?) -> Unit {
    override fun invoke(p1: SettingsModel?) {
        dispatchSettings(p1)
    }

    private fun dispatchSettings(settings:SettingsModel?){
        if (settings == null){
            callback?.onSettingsUpdate(null)
            return
        }
        callback?.onSettingsUpdate(settings.getSettingsJson())
    }
}
