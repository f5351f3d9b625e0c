/*
 * Exposes one JSONObject to the downloader as its settings, returning that same instance each
 * call.
 */
package com.bytedance.ttgame.module.download

import com.ss.android.socialbase.downloader.depend.IDownloadSettings
import org.json.JSONObject

class JsonSettingsProvider(private val settings: JSONObject): IDownloadSettings {
    override fun get(): JSONObject {
        return settings
    }
}
