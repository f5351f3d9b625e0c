/*
 * Mutable status of a single download, covering its URLs, file location, sizes, speed and any
 * GSDKError, with a toString that puts one field per line.
 */
package com.bytedance.ttgame.module.download.api

import com.bytedance.ttgame.base.GSDKError

class DownloadStatusInfo {
    var status: Int = 0
    var url: String? = ""
    var taskId: String = ""
    var progress: Float = 0.0f
    var currentUrl: String? = ""
    var filePath: String? = ""
    var fileName: String? = ""
    var downloadedSize: Long = 0
    var totalSize: Long = 0
    var downloadSpeed: Long = 0
    var gsdkError: GSDKError? = null

    /**
     * taskId is not included in this text, and a null url, path or error prints as null.
     */
    override fun toString(): String {
        return "url=$url\nstatus=$status\nprogress=$progress\ncurrentUrl=$currentUrl\nfilePath=$filePath\nfileName=$fileName\ndownloadedSize=$downloadedSize\ntotalSize=$totalSize\ndownloadSpeed=$downloadSpeed\nGSDKError=$gsdkError"
    }
}
