package com.bytedance.ttgame.module.push.api

import com.bytedance.ttgame.base.GSDKError

interface ILocalPushCallback {
    fun onSuccess(identifier: String)

    fun onFail(error: GSDKError)
}
