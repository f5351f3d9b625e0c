package com.bytedance.ttgame.module.push.api

interface IPushCallback {
    fun onReceivedPush(pushInfo: PushInfo)
}
