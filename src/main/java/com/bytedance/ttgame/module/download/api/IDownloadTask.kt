/*
 * Handle for a single-file download, returned by the service's obtainDownloadTask. Register a
 * listener, optionally throttle or restrict to Wi-Fi, then start, pause or delete.
 * queryDownloadInfo may return null.
 */
package com.bytedance.ttgame.module.download.api

interface IDownloadTask {

    /**
     * 获取任务id
     */
    fun getId(): String

    /**
     * 开始下载
     */
    fun start()

    /**
     * 下载监听回调注册
     */
    fun subscribe(downloadListener: IDownloadListener)

    /**
     * 下载监听回调反注册
     */
    fun unSubscribe()

    /**
     * 添加网络限流功能，支持每个任务单独设置限流速度
     */
    fun setThrottleNetSpeed(throttleNetSpeed: Long)

    /**
     * 暂停下载
     */
    fun pause()

    /**
     * 删除下载任务，可以同步删除文件
     * @param deleteFile 是否删除文件
     */
    fun delete(deleteFile: Boolean)

    /**
     * 设置 只下载wifi
     */
    fun setOnlyWifi(onlyWifi: Boolean)

    /**
     * 查询下载信息
     */
    fun queryDownloadInfo(): DownloadStatusInfo?
}
