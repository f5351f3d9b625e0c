package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import org.json.JSONObject

class ChannelJsonCallback<T>(private val callback: ICallback<JSONObject>?) : IChannelCallback<T> {
    override fun onResult(i: Int, o: T?) {
        // Payload must be a JSONObject or null, or the cast throws.
        handleResult(i, o as JSONObject?)
    }

    fun handleResult(i: Int, json: JSONObject?) {
        // Only code 0 succeeds. Any other code fails with the same JSON.
        if (i == 0) {
            callback!!.onSuccess(json)
        } else {
            callback!!.onFailed(json)
        }
    }
}
