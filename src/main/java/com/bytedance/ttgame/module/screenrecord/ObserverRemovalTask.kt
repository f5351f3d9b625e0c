/*
 * Runnable that unregisters an Int observer from the scope processor's progress LiveData, and does
 * nothing if the processor, task or LiveData is null.
 */
package com.bytedance.ttgame.module.screenrecord

import androidx.lifecycle.Observer

class ObserverRemovalTask(
    private val observer: Observer<Int>,
    private val scope: ObserverScope,
) : Runnable {
    override fun run() {
        // 清理 observer
        scope.processor?.processTask?.progressLiveData?.removeObserver(observer)
    }
}
