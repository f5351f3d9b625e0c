/*
 * Gson model of a video create result, mapping description, error_code and item_id. errorCode
 * defaults to 0 when the object is built in Kotlin.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DYVidoeCreateData(
    @SerializedName("description")
    var description: String?,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("item_id")
    var itemId: String?
)
