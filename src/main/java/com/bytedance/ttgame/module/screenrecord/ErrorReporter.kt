/*
 * Serves as an RxJava error consumer that reports a failed check to the record task's debug
 * monitor, with code 70 and the time elapsed since startTime.
 */
package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.RecordTask

import io.reactivex.functions.Consumer

class ErrorReporter(
    private val recordTask: RecordTask?,
    private val startTime: Long
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        reportCheckError(it as Throwable)
    }

    private fun reportCheckError(e: Throwable) {
        // Nothing is reported when recordTask is null.
        recordTask?.debugProcessMonitor(
            "check",
            2,
            70,
            time_cost = System.currentTimeMillis() - startTime,
            err_detail = e.message.toString()
        )
    }
}
