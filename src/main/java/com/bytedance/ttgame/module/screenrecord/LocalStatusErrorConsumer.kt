/*
 * Error consumer for the async local status stream. It only writes the throwable's string form as
 * a debug log.
 */
package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.ReplayMonitor
import io.reactivex.functions.Consumer

internal object LocalStatusErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        onLocalStatusError(t as Throwable)
    }

    private fun onLocalStatusError(e: Throwable) {
        ReplayMonitor.logDebug("async local status failed: $e")
    }
}
