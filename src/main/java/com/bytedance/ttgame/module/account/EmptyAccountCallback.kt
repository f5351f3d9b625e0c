/*
 * Accepts account results and discards them. After the PatchProxy check, onSuccess and onFailed
 * call onUserInfoSuccess and onUserInfoFailed, whose bodies are empty.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EmptyAccountCallback : IAccountCallback<UserInfoResult> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun onSuccess(data: UserInfoResult?) {
        // A non-null result from PatchProxy.proxy skips the delegation.
        if (PatchProxy.proxy(arrayOf<Any?>(data),
                this,
                quickRedirect,
                false,
                "3d61234abf5029a9d8b5fc41fbdc9e78") != null) {
            return
        }
        onUserInfoSuccess(data)
    }

    override fun onFailed(data: UserInfoResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data),
                this,
                quickRedirect,
                false,
                "4343ff5c74d21e140fe62621a051af98") != null) {
            return
        }
        onUserInfoFailed(data)
    }

    /**
     * Both success and failure results, null included, end here with no effect; the class is
     * final, so no subclass can add behaviour.
     */
    fun onUserInfoSuccess(data: UserInfoResult?) {

    }

    fun onUserInfoFailed(data: UserInfoResult?) {

    }
}
