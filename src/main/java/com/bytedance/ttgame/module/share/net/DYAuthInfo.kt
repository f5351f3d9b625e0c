/*
 * Gson model for the douyin_open_id and douyin_access_token JSON keys; either may be null.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DYAuthInfo(
    @SerializedName("douyin_open_id")
    var dyOpenId: String?,
    @SerializedName("douyin_access_token")
    var dyAccessToken: String?
)
