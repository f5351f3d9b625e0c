/*
 * Gives every thread it creates the name "video-worker" and no explicit thread group.
 */
package com.bytedance.ttgame.module.screenrecord

import java.util.concurrent.ThreadFactory

object WorkerThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return Thread(null, runnable, "video-worker")
    }
}
