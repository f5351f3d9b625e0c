/*
 * Callback contract for one download. Each event (start, pause, failure, deletion, progress,
 * success) receives a DownloadStatusInfo describing that download.
 */
package com.bytedance.ttgame.module.download.api

interface IDownloadListener {
    /**
     * 开始下载
     */
    fun onStart(statusInfo: DownloadStatusInfo)

    /**
     * 下载暂停
     */
    fun onPause(statusInfo: DownloadStatusInfo)

    /**
     * 下载失败
     */
    fun onFailed(statusInfo: DownloadStatusInfo)

    /**
     * 下载删除
     */
    fun onDelete(statusInfo: DownloadStatusInfo)

    /**
     * 下载进度更新
     */
    fun onProgress(statusInfo: DownloadStatusInfo)

    /**
     * 下载完成
     */
    fun onSuccess(statusInfo: DownloadStatusInfo)

}
