package com.bytedance.ttgame.module.upgrade.model

import com.google.gson.annotations.SerializedName

/**
 * The upgrade server's answer: code 0 with data when a newer package is offered, code 0 without
 * data when none is, any other code for an error.
 */
class UpgradeCheckResponse {
    @SerializedName("code") var code: Int = 0
    @SerializedName("message") var message: String? = null
    @SerializedName("data") var data: Data? = null

    class Data {
        @SerializedName("channel_id") var channelId: String? = null
        @SerializedName("url") var url: String? = null
        @SerializedName("bak_url") var bakUrl: String? = null
        @SerializedName("url_type") var urlType: Int = 0
        @SerializedName("text") var text: String = ""
        @SerializedName("force_update") var forceUpdate: Int = 0
        @SerializedName("force_update_type") var forceUpdateType: Int = 0
        @SerializedName("version") var version: String = ""
        @SerializedName("min_version") var minVersion: String = "0"
        @SerializedName("max_version") var maxVersion: String = ""
        @SerializedName("anti_hijacking") var antiHijacking: Int = 0
        @SerializedName("channel") var channel: String? = null
        @SerializedName("use_taptap") var useTaptap: Int = 0
        @SerializedName("taptap_schema") var taptapSchema: String? = null
    }
}
