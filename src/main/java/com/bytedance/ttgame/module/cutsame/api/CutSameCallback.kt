/*
 * Callback interface that reports either success or a GSDKError failure.
 */
package com.bytedance.ttgame.module.cutsame.api

import com.bytedance.ttgame.base.GSDKError

interface CutSameCallback {
    fun onSuccess()
    fun onError(error: GSDKError)
}
