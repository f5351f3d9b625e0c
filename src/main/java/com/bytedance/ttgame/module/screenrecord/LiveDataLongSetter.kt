/*
 * A Runnable that carries a RecordTask and a long and, when run, stores that long as the value of
 * the task's elapsedLiveData.
 */
package com.bytedance.ttgame.module.screenrecord

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.screenrecord.RecordTask

class LiveDataLongSetter(val task : RecordTask, val value: Long) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        // A non-null result from PatchProxy.proxy ends run early, so the elapsed value is not
        // written.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, "fdc515ba748726d8d07b3c5164829198") != null) {
            return
        }

        task.elapsedLiveData.value = value
    }
}
