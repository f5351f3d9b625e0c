package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IAccountCallback

class LogoutStatusChannelCallback<T>(private val callback: IAccountCallback<Boolean>?) : IChannelCallback<T> {
    override fun onResult(i: Int, o: T?) {
        handleResult(i, o as? Boolean)
    }

    fun handleResult(i: Int, b: Boolean?) {
        when(i) {
            // Code 0 means logged out. Code 2 and any other code report false, ignoring the
            // payload.
            0 -> callback!!.onSuccess(true)
            2 -> callback!!.onFailed(false)
            else -> callback!!.onFailed(false)
        }
    }
}
