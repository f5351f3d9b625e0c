/*
 * Receives video download events; progress, success, failure and deletion each deliver a
 * VideoStatusInfo.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 提供需要订阅视频下载事件的回调
 */
interface IDownloadCallback {
    fun onProgress(statusInfo: VideoStatusInfo)
    fun onSuccess(statusInfo: VideoStatusInfo)
    fun onFailed(statusInfo: VideoStatusInfo)
    fun onDeleted(statusInfo: VideoStatusInfo)
}
