/*
 * Extends IProgressable and adds onResult, which receives an OnlineVideos value.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface ShowOnVideoListCallback : IProgressable {
    fun onResult(result: OnlineVideos)
}
