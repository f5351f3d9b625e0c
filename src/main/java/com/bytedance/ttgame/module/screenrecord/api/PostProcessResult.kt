package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 视频剪切完成的封装error和结果集
 * @param id 处理id
 * @param gsdkError 处理结果
 * @param videos 处理结果的视频
 */
data class PostProcessResult(
    val id: String,
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var videos: Array<ConvertResult> = emptyArray()
)
