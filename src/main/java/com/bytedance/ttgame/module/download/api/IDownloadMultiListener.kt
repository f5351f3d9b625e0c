/*
 * Callback contract for a multi-file download. It has the same six events as IDownloadListener,
 * but each receives a DownloadMultiStatusInfo covering the whole group.
 */
package com.bytedance.ttgame.module.download.api

interface IDownloadMultiListener {

    /**
     * 开始下载
     */
    fun onMultiStart(multiStatusInfo: DownloadMultiStatusInfo)

    /**
     * 下载暂停
     */
    fun onMultiPause(multiStatusInfo: DownloadMultiStatusInfo)

    /**
     * 下载失败
     */
    fun onMultiFailed(multiStatusInfo: DownloadMultiStatusInfo)

    /**
     * 下载删除
     */
    fun onMultiDelete(multiStatusInfo: DownloadMultiStatusInfo)

    /**
     * 下载进度更新
     */
    fun onMultiProgress(multiStatusInfo: DownloadMultiStatusInfo)

    /**
     * 下载完成
     */
    fun onMultiSuccess(multiStatusInfo: DownloadMultiStatusInfo)
}
