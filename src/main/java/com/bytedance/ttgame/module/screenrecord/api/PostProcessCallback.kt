/*
 * Adds PostProcessResult delivery to the inherited IProgressable progress hook.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 视频处理回调
 */
interface PostProcessCallback: IProgressable {
    fun onResult(result: PostProcessResult)
}
