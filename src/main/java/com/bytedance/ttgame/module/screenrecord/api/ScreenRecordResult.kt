/*
 * Wraps only a GSDKError, which defaults to code 0 with the message "success".
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class ScreenRecordResult(
    val gsdkError: GSDKError = GSDKError(0, "success"),
)
