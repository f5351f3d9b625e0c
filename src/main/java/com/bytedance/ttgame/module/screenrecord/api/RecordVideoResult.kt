package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 录制好的视频
 * @param id 处理id
 * @param gsdkError 错误信息
 * @param videoPath 视频路径
 */
data class RecordVideoResult(val id: String, val videoPath: String,
                             val gsdkError: GSDKError = GSDKError(0, "success"))
