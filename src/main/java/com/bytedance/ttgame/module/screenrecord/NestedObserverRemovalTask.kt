/*
 * Runnable that detaches an Int observer from the outer scope's processor progress LiveData, and
 * does nothing if any link is null.
 */
package com.bytedance.ttgame.module.screenrecord

import androidx.lifecycle.Observer

class NestedObserverRemovalTask(
    private val observer: Observer<Int>,
    private val scope: NestedObserverScope
):Runnable{
    override fun run() {
        scope.outer.processor?.processTask?.progressLiveData?.removeObserver(observer)
    }
}
