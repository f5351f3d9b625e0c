/*
 * Error consumer for the remote-video cutting stream. It reports failure code 1 to the monitor and
 * does not rethrow the error.
 */
package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.ReplayMonitor
import io.reactivex.functions.Consumer

internal object CutRemoteVideosErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        onCutRemoteVideosError(t as Throwable)
    }

    private fun onCutRemoteVideosError(e: Throwable) {
        ReplayMonitor.reportScreenrecordDebug("cut_remote_videos", 1)
    }
}
