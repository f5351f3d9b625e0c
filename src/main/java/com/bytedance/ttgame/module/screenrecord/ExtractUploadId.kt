/*
 * Turns the server's upload-vid response into a single upload id, or into an error, as an RxJava
 * function for use in a flatMap chain. Every response is first passed to RecordReporter, and the
 * outcome is then logged to ReplayMonitor under the "upload_vids" event.
 */
package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.ScreenRecordException
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ExtractUploadId : io.reactivex.functions.Function<VideoNet.UploadVidResponse, ObservableSource<out String>> {
    override fun apply(response: VideoNet.UploadVidResponse): ObservableSource<out String> {
        return extractUploadId(response)
    }

    fun extractUploadId(
        response: VideoNet.UploadVidResponse
    ): ObservableSource<out String> {
        RecordReporter.finishRemoteEdit(response.code, response.message)
        // Success needs all three checks to pass: code 0, non-null data and retCode 1. For
        // example, code 0 with retCode 0 still takes the error branch.
        return if (response.code == 0 && response.data != null && (response.data as VideoNet.UploadVidResponseData).retCode == 1) {
            ReplayMonitor.reportScreenrecordDebug(event = "upload_vids", status = 0)
            Observable.just((response.data as VideoNet.UploadVidResponseData).uploadId)
        } else {
            ReplayMonitor.reportScreenrecordDebug(
                event = "upload_vids",
                status = 1,
                extra = "response: $response"
            )
            // The gsdk error is built from the response's own code and message, so the server's
            // reason reaches the caller.
            Observable.error(
                ScreenRecordException(
                    error = ErrorCode2.UPLOAD_TO_SERVER_UPLOAD_ERROR,
                    code = 128,
                    gsdkError = ErrorMapper.toGsdkError(response.code, response.message)
                )
            )
        }
    }
}
