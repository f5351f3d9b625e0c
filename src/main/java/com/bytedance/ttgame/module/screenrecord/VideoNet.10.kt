package com.bytedance.ttgame.module.screenrecord

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class VideoNet {

    /**
     * data is nullable, so callers must handle responses carrying only code and message.
     */
    @Keep
    data class ShowOnVideoListResponse(
        val code: Int,
        val message: String,
        val data: OnlineResponse?
    )

    @Keep
    data class UploadLocalResponse(val code: Int, val message: String, val data: LocalUploadResponse?)

    /**
     * Keep preserves field names under shrinking so Gson can match JSON keys reflectively; only
     * auth, userKey and stsAuth use explicit wire names.
     */
    @Keep
    data class FetchVCloudConfigResponseData(
        @SerializedName("authorization")
        val auth: String,
        var hostName: String?,
        var sliceSize: Int?,
        var enableMutitask: Int?,
        var aliveMaxFailTime: Int?,
        var enableQuic: Int?,
        var enableExternNet: Int?,
        var sliceRetryCount: Int?,
        var sliceTimeout: Int?,
        var enablePostMethod: Int?,
        var enableExternDNS: Int?,
        var socketNumber: Int?,
        var openTimeOut: Int?,
        var fileTryHttpsEnable: Int?,
        var maxFailTime: Int?,
        var enableHttps: Int?,
        var fileRetryCount: Int?,
        var region: String = "",
        @SerializedName("user_key")
        var userKey: String = "",

        @SerializedName("sts_auth")
        var stsAuth: UploaderV2Auth?
    )
}
