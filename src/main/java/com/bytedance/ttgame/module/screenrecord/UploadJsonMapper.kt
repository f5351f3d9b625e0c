/*
 * Maps an upload-json response to its AI build info list or to a no-highlight error. Every
 * response first finishes the cut-info report. The result is then logged to the replay monitor
 * and, when a record task exists, to its check stage with the time elapsed since startTime.
 */
package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UploadJsonMapper(
    private val recordTask: RecordTask?,
    private val startTime: Long
) : Function<VideoNet.UploadJsonResponse, ObservableSource<out VideoNet.AiBuildInfoList>> {

    override fun apply(it: VideoNet.UploadJsonResponse): ObservableSource<out VideoNet.AiBuildInfoList> {
        RecordReporter.finishCutInfo(it.code, it.message)
        // Code 0 alone is not enough, because null data also fails.
        if (it.code == 0 && it.data != null) {
            ReplayMonitor.reportScreenrecordDebug("upload_json", 0)
            recordTask?.debugProcessMonitor(
                "check",
                2,
                time_cost = System.currentTimeMillis() - startTime
            )
            return Observable.just(it.data!!)
        }
        ReplayMonitor.reportScreenrecordDebug(
            "upload_json",
            1,
            reason = "response: $it",
            reasonCode = 70
        )
        // The check stage logs reason code 70, the same status carried by the returned exception.
        recordTask?.debugProcessMonitor(
            "check",
            2,
            70,
            time_cost = System.currentTimeMillis() - startTime
        )
        // A server code of -5000 means no highlight was found
        val error = if (it.code == -5000) {
            ScreenRecordError(-121001)
        } else {
            ErrorMapper.toGsdkError(it.code, it.message)
        }
        // Every failure surfaces as NO_HIGHLIGHT, and only the gsdk error tells failures apart:
        // code -5000 gives -121001, while code 3 goes through ErrorMapper.
        return Observable.error(
            ScreenRecordException(ErrorCode2.NO_HIGHLIGHT, 70, gsdkError = error)
        )
    }
}
