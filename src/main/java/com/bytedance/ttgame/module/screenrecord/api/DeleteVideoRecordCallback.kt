/*
 * Declares one callback that reports a deletion's outcome as a GSDKError.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 用于回调删除录像的结果。
 */
interface DeleteVideoRecordCallback{
    fun onResult( gsdkError: GSDKError)
}
