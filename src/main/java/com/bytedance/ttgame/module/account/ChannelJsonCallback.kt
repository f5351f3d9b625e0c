/*
 * Forwards a channel result to a JSONObject callback, passing the same JSON to onSuccess when code
 * is 0 and to onFailed otherwise.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import org.json.JSONObject

class ChannelJsonCallback<T>(private val callback: ICallback<JSONObject>?) : IChannelCallback<T> {
    override fun onResult(code: Int, data: T?) {
        // Null data passes through, but non-null data that is not a JSONObject throws
        // ClassCastException.
        handleResult(code, data as JSONObject?)
    }

    fun handleResult(code: Int, json: JSONObject?) {
        if (code == 0) {
            callback!!.onSuccess(json)
        } else {
            callback!!.onFailed(json)
        }
    }
}
