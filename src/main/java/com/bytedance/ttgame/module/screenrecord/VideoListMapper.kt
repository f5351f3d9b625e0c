/*
 * Turns a processed-videos response into the video list or an error, choosing the path by the
 * shared cancelled and failed flags. Cancellation throws ProcessStatusException. A failure returns
 * an error stream whose codes depend on the server code and the returned videos. Success emits the
 * videos. Each path logs to the process stage of the record task with count and the time elapsed
 * since startTime, and the failure and success paths also report status.element as the remote
 * status.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.IProgressable

import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.ProcessStatusException
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

class VideoListMapper(
    private val cancelled: Ref.BooleanRef,
    private val failed: Ref.BooleanRef,
    private val status: Ref.IntRef,
    private val processor: PostRecordProcessor?,
    private val count: Int,
    private val progressable: IProgressable?,
    private val startTime: Long
) : Function<VideoNet.ProcessedVideosResponse, ObservableSource<out List<VideoNet.ProcessedVideos>>> {

    override fun apply(response: VideoNet.ProcessedVideosResponse): ObservableSource<out List<VideoNet.ProcessedVideos>> {
        // Cancellation is honored only when a processor exists; with a null processor, a set
        // cancelled flag falls through to the failure or success branch.
        if (processor != null && cancelled.element) {
            // State 3 is logged when the task is in CLICK_PAUSE, and 4 otherwise.
            val state = if (processor.processTask.state == RecordTask.TaskState.CLICK_PAUSE) 3 else 4
            processor.processTask.debugProcessMonitor(
                "process",
                state,
                err_count = count,
                time_cost = System.currentTimeMillis() - startTime,
            )
            // RxJava turns an exception thrown by the mapper into onError, so the stream still
            // terminates.
            throw ProcessStatusException(processor.processTask.stage)
        } else if (failed.element) {
            // Map the server response to an error, refined below by the state of the returned videos
            var error = if (response.code != 0) {
                ErrorMapper.toGsdkError(response.code, response.message)
            } else {
                // A failed response with code 0 starts from -129999, and the branches below then
                // adjust it.
                ScreenRecordError(-129999)
            }
            val errorCode2: ErrorCode2
            val statusCode: Int
            // Any nonzero server code gives OTHER_ERROR with status 131, whatever the videos
            // contain.
            if (response.code != 0) {
                errorCode2 = ErrorCode2.OTHER_ERROR
                statusCode = 131
            } else {
                val videos = response.data?.videos
                if (videos != null) {
                    // A retCode of -1 or -100 marks a video whose conversion failed
                    val item = videos.firstOrNull {
                        it.retCode == -1 || it.retCode == -100
                    }
                    // Only the first match is reported, so retCodes 0, -100, -1 report -100.
                    if (item != null) {
                        ReplayMonitor.reportScreenrecordDebug(
                            "event_query",
                            1,
                            "Find on video convert fail, retCode: ${item.retCode}.",
                            reasonCode = 91
                        )
                        error = error.withExtraErrorCode(-121002)
                        errorCode2 = ErrorCode2.UPLOAD_TO_SERVER_CONVERT_ERROR
                        statusCode = 91
                    } else {
                        error = error.withExtraErrorCode(-1006)
                        errorCode2 = ErrorCode2.UPLOAD_TO_SERVER_TIME_OUT
                        statusCode = 92
                        ReplayMonitor.reportScreenrecordDebug("event_query", 1, "timeout", reasonCode = 92)
                    }
                } else {
                    ReplayMonitor.reportScreenrecordDebug("event_query", 1, "no videos replied.", reasonCode = 90)
                    errorCode2 = ErrorCode2.UPLOAD_TO_SERVER_CONVERT_ERROR
                    error = error.withCode(-1005)
                    statusCode = 90
                }
            }
            RecordReporter.reportRemoteStatus("server_error", status.element)
            // The process stage logs state 2 with the same status code that the exception carries.
            processor?.processTask?.debugProcessMonitor(
                "process",
                2,
                statusCode,
                count,
                time_cost = System.currentTimeMillis() - startTime
            )
            return Observable.error(
                ScreenRecordException(errorCode2, statusCode , gsdkError = error)
            )
        }

        // Reached when neither flag is set, or when cancelled is set but the processor is null.
        ReplayMonitor.reportScreenrecordDebug("event_query", 0)
        processor?.processTask?.debugProcessMonitor(
            "process",
            2,
            err_count = count,
            time_cost = System.currentTimeMillis() - startTime
        )
        RecordReporter.reportRemoteStatus("success", status.element)
        return Observable.just(response.data!!.videos)
    }
}
