/*
 * Metadata beside a video response: the JSON "log_id" string and numeric "now" value, mapped by
 * Gson.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Extra(

    @SerializedName("log_id")
    var logId: String?,

    @SerializedName("now")
    var now: Long
)
