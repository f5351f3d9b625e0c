/*
 * Listener with two hooks: one for a boolean prepare outcome and one for a ScreenRecordResult.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface ScreenRecordCallback {
    // 启动工作是否成功的回调
    fun onPrepareResult(result: Boolean)
    fun onResult(result: ScreenRecordResult)
}
