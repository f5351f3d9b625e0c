/*
 * Delivers a GSDKError, a nullable alias id and progress defaulting to 0f.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 需要订阅视频进度的回调
 */
interface IProgressCallback {
    fun onResult(gsdkError: GSDKError, aliasId: String? = "", progress: Float = 0f)
}
