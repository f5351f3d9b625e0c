/*
 * Wraps the settings built on each settings update for the downloader; get returns them unchanged.
 */
package com.bytedance.ttgame.module.download

import com.ss.android.socialbase.downloader.depend.IDownloadSettings
import org.json.JSONObject

class JsonSettingsProviderImpl(private val settings: JSONObject): IDownloadSettings {
    override fun get(): JSONObject {
        return settings
    }
}
