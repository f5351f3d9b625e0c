package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 生成视频的回调结果
 */
data class GenerateVideoResult(
        val gsdkError: GSDKError = GSDKError(0,"success"),
        var roundId: String ="",
        var videos: Array<ConvertResult> = arrayOf()
)
