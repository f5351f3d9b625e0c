/*
 * A Runnable that carries a RecordTask and an int and, when run, stores that int as the value of
 * the task's progressLiveData.
 */
package com.bytedance.ttgame.module.screenrecord

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.screenrecord.RecordTask

class LiveDataIntSetter(val task : RecordTask, val value: Int) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        // A non-null result from PatchProxy.proxy ends run early, so the progress value is not
        // written.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, "61d491d2031620d1fc4ae18abd04b459") != null) {
            return
        }

        task.progressLiveData.value = value
    }
}
