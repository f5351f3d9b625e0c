/*
 * A shared singleton channel callback that swallows every result. After its PatchProxy check,
 * onResult passes code and data to ignoreResult, which does nothing.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object NoOpChannelCallback : IChannelCallback<String> {

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    override fun onResult(code: Int, data: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(code), data),
                this,
                quickRedirect,
                false,
                "072f083bd54192e48aeb6de0636448cf") != null) {
            return
        }
        ignoreResult(code, data)
    }

    fun ignoreResult(code: Int, data: String?) {

    }
}
