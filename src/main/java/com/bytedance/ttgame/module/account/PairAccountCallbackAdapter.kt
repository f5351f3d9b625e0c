/*
 * Packs a channel result into an android.util.Pair of code and payload and reports it to an
 * IAccountCallback<Pair<Int, String>>. Code 0 goes to onSuccess and every other code to onFailed.
 */
package com.bytedance.ttgame.module.account

import android.util.Pair
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PairAccountCallbackAdapter<T>(private val callback: IAccountCallback<Pair<Int, String>>?) :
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
                "a788c42b9e6b28a5476ac9cabe78fa5f") != null) {
            return
        }
        // A payload that is neither String nor null fails this cast.
        dispatchPairResult(code, data as String?)
    }

    fun dispatchPairResult(code: Int, data: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(code), data),
                this,
                quickRedirect,
                false,
                "e23c8ac162262ebb54aa46348b0d63c5") != null) {
            return
        }
        // Safe calls make a null callback a no-op. For example, (3, "denied") becomes
        // onFailed(Pair(3, "denied")), so the code stays inside the pair.
        if (code == 0) {
            callback?.onSuccess(Pair(code, data))
        } else {
            callback?.onFailed(Pair(code, data))
        }
    }

}
