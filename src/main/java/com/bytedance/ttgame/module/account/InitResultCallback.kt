/*
 * Reports a channel initialisation outcome to an IAccountCallback<Int>. onResult casts the
 * payload, then handleInitResult logs the code under the "account_service" Timber tag and calls
 * onFailed with any non-zero code or onSuccess with 0.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import timber.log.Timber

class InitResultCallback<T>(private val callback: IAccountCallback<Int>) :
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
                "5de33aba71eea5696b00bbd5d7c263ac") != null) {
            return
        }
        // Only code is used afterwards; the String cast still throws if data is neither a String
        // nor null.
        handleInitResult(code, data as String?)
    }

    fun handleInitResult(code: Int, data: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(code), data),
                this,
                quickRedirect,
                false,
                "4e8ac34355f1b6fb4d2322b1cea1ef0a") != null) {
            return
        }
        Timber.tag("account_service").d("渠道初始化结果: code: $code")
        // The code itself is the callback value: for example, code 2 gives onFailed(2), and
        // success always gives onSuccess(0).
        if (code != 0) {
            callback.onFailed(code)
        } else {
            callback.onSuccess(code)
        }
    }

}
