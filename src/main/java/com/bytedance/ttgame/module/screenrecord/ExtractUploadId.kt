package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.ScreenRecordException
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Used as a flatMap step that turns the vid upload response into its upload id.
 */
internal object ExtractUploadId : io.reactivex.functions.Function<VideoNet.UploadVidResponse, ObservableSource<out String>> {
    override fun apply(response: VideoNet.UploadVidResponse): ObservableSource<out String> {
        return extractUploadId(response)
    }

    fun extractUploadId(
        response: VideoNet.UploadVidResponse
    ): ObservableSource<out String> {
        // Every response is reported, before success is checked.
        RecordReporter.finishRemoteEdit(response.code, response.message)
        // Success needs code 0, non-null data and retCode 1; anything else becomes an error with
        // subCode 128 and the mapped response code and message.
        return if (response.code == 0 && response.data != null && (response.data as VideoNet.UploadVidResponseData).retCode == 1) {
            ReplayMonitor.reportScreenrecordDebug(key = "upload_vids", error = 0)
            Observable.just((response.data as VideoNet.UploadVidResponseData).uploadId)
        } else {
            ReplayMonitor.reportScreenrecordDebug(
                key = "upload_vids",
                error = 1,
                log = "response: $response"
            )
            Observable.error(
                ScreenRecordException(
                    code = ErrorCode2.UPLOAD_TO_SERVER_UPLOAD_ERROR,
                    subCode = 128,
                    error = ErrorMapper.create(response.code, response.message)
                )
            )
        }
    }
}
