/*
 * Data holder pairing a video id with its status, progress, url or file path, error and byte
 * counts.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * Only status, progress, gsdkError and downloadedSize can change after construction; equality
 * compares all eight fields.
 */
data class VideoStatusInfo(
    val vid: String,
    public var status: Int = 0,
    public var progress: Float = 0.0f,
    val url: String? = "",
    val filePath: String? = "",
    var gsdkError: GSDKError = GSDKError(0, ""),
    var downloadedSize: Long = 0L,
    val totalSize: Long = 0L
)
