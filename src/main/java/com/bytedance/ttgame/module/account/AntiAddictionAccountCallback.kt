/*
 * Wraps an IAccountCallback<UserInfoResult> so that a successful account result also starts the
 * anti-addiction service. onSuccess and onFailed each pass a PatchProxy check and then delegate to
 * notifySuccess or notifyFailed. Both forward the result to the wrapped callback, and only the
 * success path then looks up IAntiAddictionService from ModuleManager and calls start(0).
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AntiAddictionAccountCallback(private val callback: IAccountCallback<UserInfoResult>?) :
    IAccountCallback<UserInfoResult> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun onSuccess(data: UserInfoResult?) {
        // When PatchProxy.proxy returns non-null, the method exits without delegating; the same
        // check guards every method in this class.
        if (PatchProxy.proxy(arrayOf<Any?>(data),
                this,
                quickRedirect,
                false,
                "b8e01815f0f750afda3170cc4d250eac") != null) {
            return
        }
        notifySuccess(data)
    }

    override fun onFailed(data: UserInfoResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data),
                this,
                quickRedirect,
                false,
                "04bfe6a8360736745e1028c634f1bbac") != null) {
            return
        }
        notifyFailed(data)
    }

    // 先向外通知，再启动防沉迷
    fun notifySuccess(data: UserInfoResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data),
                this,
                quickRedirect,
                false,
                "b23852a5797009596b0a9522cf9de7ce") != null) {
            return
        }
        // A null wrapped callback is skipped, yet the anti-addiction start below still runs.
        callback?.onSuccess(data)
        val antiAddictionService =
            ModuleManager.getService(IAntiAddictionService::class.java)
        // If getService returns null, nothing is started and no error is raised.
        antiAddictionService?.start(0)
    }

    fun notifyFailed(data: UserInfoResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data),
                this,
                quickRedirect,
                false,
                "441745bc84d5e54d36bd5afc7381aa1e") != null) {
            return
        }
        callback?.onFailed(data)
    }

}
