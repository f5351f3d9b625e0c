/*
 * Adapts an RxJava error consumer to a SingleObserver by passing each throwable to that observer's
 * onError.
 */
package com.bytedance.ttgame.module.screenrecord

import io.reactivex.SingleObserver
import io.reactivex.functions.Consumer

internal class ErrorForwarder(private val observer: SingleObserver<*>) : Consumer<Any> {
    override fun accept(t: Any) {
        forwardError(t as Throwable)
    }

    private fun forwardError(e: Throwable) {
        observer.onError(e)
    }
}
