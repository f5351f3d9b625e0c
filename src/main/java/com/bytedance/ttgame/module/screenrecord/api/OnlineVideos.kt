package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * @param gsdkError 错误信息
 * @param videoList 视频列表
 */
data class OnlineVideos(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var videoList: Array<ConvertResult> = emptyArray()
)
