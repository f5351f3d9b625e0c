package com.bytedance.ttgame.sdk.module.account.pojo

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the SDK server's answers: code 0 means success, otherwise message says why.
 */
open class BaseResponse {
    @SerializedName("code")
    var code: Int = -1

    @SerializedName("message")
    var message: String? = null

    fun isSuccess(): Boolean = code == 0
}
