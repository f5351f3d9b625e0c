/*
 * Bridges an ICallback<SdkUserInfo> to an IChannelCallback<String> by serialising the user info to
 * JSON with Gson. Success and failure each pass a PatchProxy check. notifySuccess then forwards
 * code 0 and also starts anti-addiction, while notifyFailed forwards code -1 only.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ChannelUserInfoCallback(private val callback: IChannelCallback<String>?) : ICallback<SdkUserInfo> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun onSuccess(userInfo: SdkUserInfo?) {
        // A non-null PatchProxy.proxy result returns early; each method in the class uses this
        // guard.
        if (PatchProxy.proxy(arrayOf<Any?>(userInfo),
                this,
                quickRedirect,
                false,
                "1025978dd3bcbeef60410f671bc4a0b3") != null) {
            return
        }
        notifySuccess(userInfo)
    }

    override fun onFailed(userInfo: SdkUserInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(userInfo),
                this,
                quickRedirect,
                false,
                "859f17900d818a066387dbf69a437d78") != null) {
            return
        }
        notifyFailed(userInfo)
    }

    // 先向外通知，再启动防沉迷
    fun notifySuccess(userInfo: SdkUserInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(userInfo),
                this,
                quickRedirect,
                false,
                "ae3898d4363b265de093e9a3b0a04730") != null) {
            return
        }
        // A new Gson instance is made per call; a null userInfo serialises to the string "null"
        // rather than being skipped.
        callback?.onResult(0, Gson().toJson(userInfo))
        val antiAddictionService =
            ModuleManager.getService(IAntiAddictionService::class.java)
        // start(0) runs after the outer callback and even when callback is null; a null service
        // skips it.
        antiAddictionService?.start(0)
    }

    fun notifyFailed(userInfo: SdkUserInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(userInfo),
                this,
                quickRedirect,
                false,
                "6ba89e5df4fbca27bae0a9c3f560b687") != null) {
            return
        }
        // Failure always sends -1, so the receiver cannot tell failure reasons apart by code.
        callback?.onResult(-1, Gson().toJson(userInfo))
    }

}
