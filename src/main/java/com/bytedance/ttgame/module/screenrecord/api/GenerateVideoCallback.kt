/*
 * Declares a callback that receives a generated-video result and also inherits IProgressable's
 * members.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 用于回调生产视频的结果。
 */
interface GenerateVideoCallback : IProgressable{
    fun onResult( result: GenerateVideoResult)
}
