/*
 * Converts a show-on-video-list response into a single upload id or into an error stream, and
 * reports the outcome to the replay monitor either way.
 */
package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object ShowOnVideoListMapper :
    Function<VideoNet.ShowOnVideoListResponse, ObservableSource<out String>> {

    override fun apply(it: VideoNet.ShowOnVideoListResponse): ObservableSource<out String> {
        // Code 0 with null data still takes the failure path.
        if (it.code == 0 && it.data != null) {
            ReplayMonitor.reportScreenrecordDebug("show_on_video_list", 0)
            return Observable.just(it.data!!.upload_id)
        }
        ReplayMonitor.reportScreenrecordDebug(
            "show_on_video_list",
            1,
            reason = "response: $it"
        )
        // Failures carry status 126 and the server code and message mapped to a gsdk error, so the
        // chain ends in onError.
        return Observable.error(
            ScreenRecordException(
                ErrorCode2.SHOW_ON_VIDEO_LIST_ERROR,
                126,
                gsdkError = ErrorMapper.toGsdkError(it.code, it.message)
            )
        )
    }
}
