package com.bytedance.ttgame.main.internal.settings

import gsdk.library.wrapper_settings_manager.SettingsResult

class AppSettingsCallbackAdapter(private val callback: IGsdkSettingsService.SettingsUpdateCallback?) : (SettingsResult?) -> Unit {
    override fun invoke(p1: SettingsResult?) {
        dispatchSettings(p1)
    }

    private fun dispatchSettings(settings:SettingsResult?) {
        // A null result reaches the callback as null rather than being dropped. A null callback
        // ignores both cases.
        if (settings == null){
            callback?.onSettingsUpdate(null)
            return
        }
        callback?.onSettingsUpdate(settings.getSettings())
    }
}
