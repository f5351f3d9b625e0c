/*
 * Fills a caller-supplied ChainPermissionResult from a channel's JSON reply and reports it through
 * an ICallback. onResult casts the payload to String and hands it to parsePermissionResult. That
 * method writes gsdkError and hasPermission into the shared result object, then chooses the
 * callback by the channel code.
 */
package com.bytedance.ttgame.module.account

import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.utils.FriendChainInnerTools
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

class ChainPermissionCallback<T>(
    private val result: ChainPermissionResult,
    private val callback: ICallback<ChainPermissionResult>?
) :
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
                "b6f4cb32691bb9523f5753eb2882b041") != null) {
            return
        }
        parsePermissionResult(code, data as String?)
    }

    fun parsePermissionResult(code: Int, data: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(code), data),
                this,
                quickRedirect,
                false,
                "63b61cac997f11e3fd1d73e36fb40e21") != null) {
            return
        }
        // Null or empty data skips parsing, so result keeps whatever gsdkError and hasPermission
        // it already held.
        if (!TextUtils.isEmpty(data)) {
            try {
                val jsonObject = JSONObject(data)
                // optInt gives 0 when "code" is absent, so such a reply takes the zero branch. For
                // example, {"code":0,"message":"ok","has_permission":true} yields GSDKError(0,
                // "ok") and hasPermission true.
                val errorCode = jsonObject.optInt("code")
                val message = jsonObject.optString("message")
                if (errorCode == 0) {
                    result.gsdkError = GSDKError(errorCode, message)
                } else {
                    result.gsdkError =
                        FriendChainInnerTools.convert(errorCode, message, "")
                }
                result.hasPermission = jsonObject.optBoolean("has_permission")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Code 0 reports success and 1 reports failure, whatever the parsed error; any other code
        // calls neither method.
        when (code) {
            0 -> callback!!.onSuccess(result)
            1 -> callback!!.onFailed(result)
            else -> {}
        }
    }

}
