/*
 * Handle for a download made of several files, returned by the service's obtainDownloadMultiTask.
 * Callers can attach a per-file listener, a group listener, or both, set throttling and
 * Wi-Fi-only, then drive it with start, pause and delete.
 */
package com.bytedance.ttgame.module.download.api

/**
 * Unlike IDownloadTask, its queryDownloadInfo declares a non-null result.
 */
interface IDownloadMultiTask {
    /**
     * 获取任务id
     */
    fun getId(): String

    /**
     * 下载监听回调注册
     */
    fun subscribe(downloadListener: IDownloadListener)

    /**
     * 下载监听回调反注册
     */
    fun unSubscribe()

    /**
     * 下载多文件监听回调注册
     */
    fun subscribeMulti(downloadMultiListener: IDownloadMultiListener)

    /**
     * 下载多文件监听回调反注册
     */
    fun unSubscribeMulti()


    /**
     * 添加网络限流功能，支持每个任务单独设置限流速度
     */
    fun setThrottleNetSpeed(throttleNetSpeed: Long)

    /**
     * 开始下载
     */
    fun start()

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
    fun queryDownloadInfo(): DownloadMultiStatusInfo


}
