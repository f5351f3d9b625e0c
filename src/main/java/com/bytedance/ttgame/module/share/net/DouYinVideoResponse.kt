/*
 * Gson-mapped wrapper: nullable payload of type T under "data", plus optional "extra" metadata
 * defaulting to null.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DouYinVideoResponse<T>(

    @SerializedName("data")
    var data: T?,

    @SerializedName("extra")
    var extra: Extra? = null
)
