/*
 * Fills a caller-supplied FriendChainInfoResult from a channel's JSON string and then reports it
 * according to the channel result code. The JSON's code and message become the result's gsdkError
 * through FriendChainInnerTools.convert, and its data object becomes the result's data.
 */
package com.bytedance.ttgame.module.account

import android.text.TextUtils
import com.bytedance.ttgame.channel.utils.FriendChainInnerTools
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult
import org.json.JSONException
import org.json.JSONObject

class FriendChainInfoChannelCallback<T>(private val result: FriendChainInfoResult,
                                        private val callback: ICallback<FriendChainInfoResult>?) : IChannelCallback<T> {
    override fun onResult(code: Int, data: T?) {
        handleResult(code, data as String?)
    }

    fun handleResult(resultCode: Int, data: String?) {
        // Null or empty data leaves result as it was, and malformed JSON is only printed, so the
        // result is still delivered below.
        if (!TextUtils.isEmpty(data)) {
            try {
                val jsonObject = JSONObject(data)
                val code = jsonObject.optInt("code")
                val message = jsonObject.optString("message")
                result.gsdkError = FriendChainInnerTools.convert(code, message, "")
                result.data = jsonObject.optJSONObject("data")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Codes other than 0 and 1 deliver nothing, so the callback is not called for them.
        when (resultCode) {
            0 -> callback!!.onSuccess(result)
            1 -> callback!!.onFailed(result)
            else -> {
            }
        }
    }
}
