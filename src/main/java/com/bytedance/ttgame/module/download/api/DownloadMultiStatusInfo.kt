/*
 * Mutable status snapshot for a group of downloads: overall progress, sizes, file counts and
 * speed, plus notification settings and the status of a failed file when one is set.
 */
package com.bytedance.ttgame.module.download.api

class DownloadMultiStatusInfo {
    var status: Int = 0
    var progress: Float = 0.0f
    var downloadedSize: Long = 0
    var totalSize: Long = 0
    var downloadedFilesCount: Int = 0
    var totalFilesCount: Int = 0
    var downloadSpeed: Long = 0
    var failedStatusInfo: DownloadStatusInfo? = null
    var showNotification: Boolean = false
    var notificationName: String = ""

    /**
     * Prints one field per line but leaves out showNotification and notificationName. A null
     * failedStatusInfo prints as null.
     */
    override fun toString(): String {
        return "status=$status\nprogress=$progress\ndownloadedSize=$downloadedSize\ntotalSize=$totalSize\ndownloadedFilesCount=$downloadedFilesCount\ntotalFilesCount=$totalFilesCount\ndownloadSpeed=$downloadSpeed\nfailedStatusInfo：\n$failedStatusInfo"
    }
}
