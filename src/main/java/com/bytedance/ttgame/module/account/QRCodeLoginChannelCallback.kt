package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import org.json.JSONObject

class QRCodeLoginChannelCallback<T> (private val callback: IQRCodeLoginCallback?) : IChannelCallback<T> {
    override fun onResult(i: Int, o: T?) {
        handleResult(i, o as String?)
    }

    fun handleResult(i: Int, s: String?) {
        // Codes 0 and 1 both count as authorized. The code is forwarded so the caller can tell
        // them apart.
        if (i == 0 || i == 1) {
            callback?.authorizeSuccess(i)
        } else {
            var code = i
            var msg = ""
            var extraErrorCode = 0
            var extraErrorMsg = ""
            // Missing keys keep the defaults, e.g. i=3 with {"message":"x"} gives GSDKError(3,
            // "x", 0, ""). Malformed JSON throws here.
            if (s != null && s.isNotEmpty()) {
                val jsonObject = JSONObject(s)
                code = jsonObject.optInt("code", i)
                msg = jsonObject.optString("message", "")
                extraErrorCode = jsonObject.optInt("extraErrorCode", 0)
                extraErrorMsg = jsonObject.optString("extraErrorMessage", "")
            }
            val error = GSDKError(code, msg, extraErrorCode, extraErrorMsg)
            callback?.authorizeFailed(error)
        }
    }
}
