/*
 * Controls a video download: start, subscribe or unsubscribe an IDownloadCallback, delete, query
 * its status.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface IVideoDownloadHandler {
    /** 启动下载 */
    fun start()

    /** 订阅下载事件 */
    fun subscribe(downloadCallback: IDownloadCallback)

    /** 取消订阅 */
    fun unSubscribe()

    /** 删除下载 */
    fun delete()

    fun queryDownloadInfo(): VideoStatusInfo?
}
