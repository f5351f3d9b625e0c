/*
 * Maps a channel's exit result onto IExitCallback. onResult casts the payload to String, and
 * handleResult acts only on code 0, choosing onExit when the payload is empty and noExitDialog
 * when it carries text.
 */
package com.bytedance.ttgame.module.account

import android.text.TextUtils
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IExitCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ExitCallbackAdapter<T>(private val callback: IExitCallback?) :
    IChannelCallback<T> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResult(code: Int, data: T) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(code), data),
                this,
                quickRedirect,
                false,
                "7d38076ea73970f52e57f81b37b329ea") != null) {
            return
        }
        handleResult(code, data as String?)
    }

    fun handleResult(code: Int, data: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(code), data),
                this,
                quickRedirect,
                false,
                "b0ac053d2a6715a25867bde9fa482c61") != null) {
            return
        }
        // Non-zero codes are dropped without calling the callback; for code 0, callback must be
        // non-null or !! throws.
        if (code == 0) {
            // isEmpty treats null and "" alike, so both lead to onExit.
            if (TextUtils.isEmpty(data)) {
                callback!!.onExit()
            } else {
                callback!!.noExitDialog()
            }
        }
    }
}
