/*
 * Gives every thread it creates the name "video-downloader" and no explicit thread group.
 */
package com.bytedance.ttgame.module.screenrecord

import java.util.concurrent.ThreadFactory

object DownloadThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return Thread(null, runnable, "video-downloader")
    }
}
