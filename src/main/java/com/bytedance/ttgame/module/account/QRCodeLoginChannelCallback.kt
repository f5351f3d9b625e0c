/*
 * Turns a channel QR code login result into authorize callbacks. Result codes 0 and 1 count as
 * authorized. Any other code builds a GSDKError from an optional JSON string. A null callback is
 * skipped without error.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import org.json.JSONObject

class QRCodeLoginChannelCallback<T> (private val callback: IQRCodeLoginCallback?) : IChannelCallback<T> {
    override fun onResult(code: Int, data: T?) {
        handleResult(code, data as String?)
    }

    fun handleResult(resultCode: Int, data: String?) {
        if (resultCode == 0 || resultCode == 1) {
            // The raw result code is passed on, so the receiver can tell 0 from 1.
            callback?.authorizeSuccess(resultCode)
        } else {
            // With null or empty data all defaults hold, so resultCode=5 gives GSDKError(5, "", 0,
            // "").
            var code = resultCode
            var msg = ""
            var extraErrorCode = 0
            var extraErrorMsg = ""
            // Missing keys keep the defaults, e.g. resultCode=3 with {"message":"x"} gives GSDKError(3,
            // "x", 0, ""). Malformed JSON throws here.
            if (data != null && data.isNotEmpty()) {
                val jsonObject = JSONObject(data)
                // The JSON code overrides the channel result code only when the key is present.
                code = jsonObject.optInt("code", resultCode)
                msg = jsonObject.optString("message", "")
                extraErrorCode = jsonObject.optInt("extraErrorCode", 0)
                extraErrorMsg = jsonObject.optString("extraErrorMessage", "")
            }
            val error = GSDKError(code, msg, extraErrorCode, extraErrorMsg)
            callback?.authorizeFailed(error)
        }
    }
}
