/*
 * Turns a channel result code into a Boolean account callback: code 0 reports success with true,
 * and every other code reports failure with false.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IAccountCallback

class BooleanAccountChannelCallback<T>(private val callback: IAccountCallback<Boolean>?) : IChannelCallback<T> {
    override fun onResult(code: Int, data: T?) {
        handleResult(code, data as? Boolean)
    }

    /**
     * The data argument is never read, and callback must be non-null or !! throws.
     */
    fun handleResult(code: Int, data: Boolean?) {
        when(code) {
            0 -> callback!!.onSuccess(true)
            2 -> callback!!.onFailed(false)
            else -> callback!!.onFailed(false)
        }
    }
}
