package com.bytedance.ttgame.module.screenrecord

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class VideoNet {
    @Keep
    data class Sticker constructor (
        @SerializedName("stickerType") val type: Int,
        @SerializedName("picName") val picName: String?,
        @SerializedName("textContent") val textContent: String?,
        @SerializedName("textColor") val textColor: FloatArray?,
        @SerializedName("textFontSize") val fontSize: Int?,
        @SerializedName("startVideoIndex") val startVideoIndex: Int,
        @SerializedName("startTime") val startTime: Int,
        @SerializedName("endVideoIndex") val endVideoIndex: Int,
        @SerializedName("endTime") val endTime: Int,
        @SerializedName("anchor") val anchor: Int,
        @SerializedName("anchorPoint") val anchorPorint: IntArray
    )

    @Keep
    data class Bgm constructor(
        @SerializedName("bgmName") val name: String,
        @SerializedName("startVideoIndex") val startVideoIndex: Int,
        @SerializedName("startTime") val startTime: Int,
        @SerializedName("endVideoIndex") val endVideoIndex: Int,
        @SerializedName("endTime") val endTime: Int,
        @SerializedName("bgmVolume") val bgmVolume: Int,
        @SerializedName("originVideoVolume") val originVideoVolume: Int
    )

    @Keep
    data class Transition constructor(
        @SerializedName("videoIndex") val videoIndex: Int,
        @SerializedName("transition") val transition: String,
        @SerializedName("isOverlap") val isOverlap: Boolean,
        @SerializedName("overlapDuration") val overlapDuration: Int
    )

    @Keep
    data class EditorRes constructor(
        @SerializedName("resources_url") val url: String,
        @SerializedName("resources_timestamp") val timestamp: Long
    )
}
