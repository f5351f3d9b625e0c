/*
 * Gson model of a video: integer height and width, with the JSON "video_id" string stored as vid.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Video(

    @SerializedName("height")
    var height: Int,

    @SerializedName("video_id")
    var vid: String?,

    @SerializedName("width")
    var width: Int
)
