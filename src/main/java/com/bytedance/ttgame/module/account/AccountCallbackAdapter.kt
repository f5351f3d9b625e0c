/*
 * Turns a channel result (int code plus payload) into an IAccountCallback<String> call. onResult
 * casts the payload to String, and dispatchResult sends code 0 to onSuccess and every other code
 * to onFailed, with the same string.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AccountCallbackAdapter<T>(private val callback: IAccountCallback<String>?) :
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
                "8d79d0e5c6a39101e2992ff8ac2aad3f") != null) {
            return
        }
        // The payload must be a String or null; any other T fails this cast with
        // ClassCastException.
        dispatchResult(code, data as String?)
    }

    fun dispatchResult(code: Int, data: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(code), data),
                this,
                quickRedirect,
                false,
                "09aaaa877e55eb70cd019a9346406e84") != null) {
            return
        }
        // callback is nullable in the constructor but required here: a null one throws on either
        // branch.
        if (code == 0) {
            callback!!.onSuccess(data)
        } else {
            callback!!.onFailed(data)
        }
    }
}
