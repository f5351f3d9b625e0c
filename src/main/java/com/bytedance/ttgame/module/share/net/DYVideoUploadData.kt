/*
 * Gson model of a video upload result, mapping the description, error_code and video JSON keys.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DYVideoUploadData(
    @SerializedName("description")
    var description: String?,
    @SerializedName("error_code")
    var errorCode: Int,
    @SerializedName("video")
    var video: Video?
)
