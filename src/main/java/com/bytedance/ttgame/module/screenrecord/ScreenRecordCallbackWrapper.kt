/*
 * Decorates a ScreenRecordCallback so that each final result is first reported to RecordReporter,
 * while prepare results pass straight through.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult

import gsdk.impl.screenrecord.RecordReporter

class ScreenRecordCallbackWrapper(val callback: ScreenRecordCallback) : ScreenRecordCallback {
    override fun onPrepareResult(success: Boolean) {
        callback.onPrepareResult(success)
    }

    override fun onResult(result: ScreenRecordResult) {
        // The error code is sent along with 1 for success and 0 otherwise.
        RecordReporter.finishRecord(result.gsdkError.code, if (result.gsdkError.isSuccess) 1 else 0)
        callback.onResult(result)
    }
}
