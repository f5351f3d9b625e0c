/*
 * Module-level download entry point, exposed as an IModuleApi. Callers either obtain task objects
 * (single or multi) from a config, or act directly by URL to throttle, query, delete, resume or
 * pause. startDownload takes a config plus an optional listener that defaults to null. The shared
 * task-count limit covers both task kinds.
 */
package com.bytedance.ttgame.module.download.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

/**
 * Only the URL-based queryDownloadInfo and the task handles report status. This one may return
 * null when nothing matches.
 */
interface IDownloadService : IModuleApi {

    /**
     * 获取多任务管理 IDownloadMultiTask
     */
    fun obtainDownloadMultiTask(downloadMultiConfig: DownloadMultiConfig): IDownloadMultiTask

    /**
     * 获取下载任务 IDownloadTask
     * @param downloadConfig     下载配置
     */
    fun obtainDownloadTask(downloadConfig: DownloadConfig): IDownloadTask

    /**
     * 添加网络限流功能，支持每个任务单独设置限流速度
     */
    fun setThrottleNetSpeed(url: String, throttleNetSpeed: Long)

    /**
     * 查询下载信息
     */
    fun queryDownloadInfo(url: String): DownloadData?

    /**
     * 删除下载
     */
    fun deleteDownload(url: String): Int

    /**
     * 恢复下载
     */
    fun resumeDownload(url: String): Int

    /**
     * 暂停下载
     */
    fun pauseDownload(url: String): Int

    /**
     * 开始下载
     */
    fun startDownload(configInfo: DownloadConfig,
                      callback: IDownloadListener? = null
    ): Int

    /**
     * 获取最大任务数，无论单任务还是多任务
     */
    fun getDownlodingTaskCountMax(): Int

    /**
     * 设置最大任务数，无论单任务还是多任务
     */
    fun setDownlodingTaskCountMax(maxTaskCount : Int): Boolean
}
