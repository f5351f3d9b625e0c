/*
 * Cuts caller-given time ranges out of the recorded video as a queued job and delivers one
 * SampleCutResult to the caller. cutSamples installs a result listener, picks a task key and
 * process mode from the current task state, marks the task CLICK_PROCESS, and enqueues the work on
 * RecordTaskManager. The queued work builds a PostRecordProcessor from processInfo on first use,
 * checks every range against the video length, and passes the accepted cuts to processSimple. Each
 * outcome goes through notifyResult to the listener and is followed by
 * RecordTaskManager.runNext(), so the queue moves on; ranges and callback are kept so
 * restartProcess can repeat the request.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.PostRecordProcessor
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

internal class SampleCutJob constructor(config: Config, roundId: String) : ProcessingJob(config, roundId), SampleCutTask {
    /**
     * The last successful cut result, set in onNext before notifyResult reads it on the success
     * branch.
     */
    private var result: SampleCutResult? = null
    /**
     * Kept with callback so restartProcess can rerun the same request.
     */
    private var ranges: List<ReplayRangeInfo>? = null
    private var callback: SampleCutResultCallback? = null

    /**
     * On success this forwards the stored result, so result must already be set. On failure it
     * wraps the error in a fresh SampleCutResult, so the listener always receives a
     * SampleCutResult.
     */
    override fun notifyResult(gsdkError: GSDKError, taskState: RecordTask.TaskState?) {
        if (gsdkError.isSuccess()) {
            resultListener?.onResult(result!!, taskState)
        } else {
            resultListener?.onResult(SampleCutResult(gsdkError), taskState)
        }
    }

    override fun cutSamples(ranges: List<ReplayRangeInfo>, callback: SampleCutResultCallback) {
        this.callback = callback
        this.ranges = ranges
        // Every outcome lands here. A failure reports scene 1, the task status comes from the
        // given state or else from the error, and the caller's callback is posted to the job's
        // handler instead of being run on the reporting thread.
        setResultListener(object : ResultCallback {
            override fun onResult(obj: Any, state: RecordTask.TaskState?) {
                val result: SampleCutResult = obj as SampleCutResult
                if (!result.gsdkError.isSuccess()) {
                    GpmQualityReporter.reportScene("gpm_collect_gsdk_replay_process", 1)
                }
                setTaskStatus(state ?: this@SampleCutJob.mapErrorToStatus(result.gsdkError))
                this@SampleCutJob.result = result
                this@SampleCutJob.handler.post(object : Runnable {
                    override fun run() {
                        callback.onResult(result)
                    }
                })
            }

            override fun onProgress(progress: Float) {
            }
        })

        if (!checkCanProcess()) {
            return
        }

        // The key names the attempt in monitoring. Resuming from a pause or retrying after an
        // error uses process mode 1, and a fresh run uses 0.
        var taskKey: String = "sample_process"
        when (state) {
            RecordTask.TaskState.PAUSE, RecordTask.TaskState.CLICK_PAUSE -> {
                taskKey = "resume_sample_process"
                setProcessMode(1)
            }

            RecordTask.TaskState.ERROR -> {
                taskKey = "retry_sample_process"
                setProcessMode(1)
            }

            else -> setProcessMode(0)
        }
        // CLICK_PROCESS marks the request as queued, and PROCESS is set only when the queued
        // runnable actually starts.
        setTaskStatus(RecordTask.TaskState.CLICK_PROCESS)

        // The key is copied into a val so the runnable captures a fixed value.
        val taskKey2: String = taskKey
        RecordTaskManager.enqueue(object : Runnable {
            override fun run() {
                if (!checkTaskStatusInStart(taskKey2)) return

                ReplayMonitor.reportScreenrecordDebug(taskKey2, -1, "cp custom cut info: $ranges")
                debugProcessMonitor("total", percent)
                val startMillis: Long = System.currentTimeMillis()
                setTaskStatus(RecordTask.TaskState.PROCESS)
                ReplayMonitor.logDebug("Sample ProcessingJob start, stMills: $startMillis")
                if (null == processor) {
                    if (processInfo != null) {
                        // Both timestamps still at 0 means no duration report was stored.
                        // ScreenRecorderProxy.onEventReport is where these fields are written.
                        if (processInfo!!.firstTsUs == 0L && processInfo!!.lastTsUs == 0L) {
                            ReplayMonitor.reportScreenrecordDebug(
                                taskKey2,
                                1,
                                "未收到sr进程返回的视频时长，有异常。", null, 0b11111
                            )
                            this@SampleCutJob.notifyResult(
                                ScreenRecordError(
                                    -129999, null, 0,
                                    null, "未收到sr进程返回的视频时长，有异常。"
                                )
                            )
                            // The queue is advanced even on failure so that later tasks are not
                            // held up.
                            RecordTaskManager.runNext()
                            return
                        } else {
                            val path: String? = processInfo!!.orgMp4Path
                            val file: File = File(path!!)
                            if (!file.exists()) {
                                ReplayMonitor.reportScreenrecordDebug(
                                    taskKey2, 1, "No valid video.",
                                    null, 0b100000
                                )
                                this@SampleCutJob.notifyResult(
                                    ScreenRecordError(
                                        -129999,
                                        null, 0, null, "No valid video."
                                    )
                                )
                                RecordTaskManager.runNext()
                                return
                            }
                            // The processor is created only once and reused by later runs,
                            // including resume and retry.
                            val newProcessor: PostRecordProcessor? = PostRecordProcessor(
                                processInfo!!.appContext!!,
                                config!!,
                                processInfo!!.orgMp4Path!!,
                                processInfo!!.editorResPath!!,
                                "",
                                processInfo!!.firstTsUs,
                                processInfo!!.lastTsUs,
                                this@SampleCutJob,
                                this@SampleCutJob.keyMomentList
                            )


                            this@SampleCutJob.setProcessor(newProcessor)
                        }
                    }
                }

                val cuttingList: MutableList<CutInfo> = mutableListOf<CutInfo>()
                // The length in seconds is lastTsUs minus firstTsUs. For example, 12,500,000 µs
                // gives 12.5 s. Without processInfo the length is 0, so any range with a start or
                // end above 0 is rejected.
                val videoDurationSec: Float = if (processInfo != null)
                    (processInfo!!.lastTsUs - processInfo!!.firstTsUs).toFloat() / 1000000
                else (0 - (processInfo?.firstTsUs ?: 0L)).toFloat() / 1000000

                // The index makes output names and tags distinct. For a clock value of 1000 and
                // three ranges, it gives s_cut_1000, s_cut_1001 and s_cut_1002. The index also
                // advances for rejected ranges.
                var index: Int = 0
                var rangeError: Boolean = false
                for (range in ranges) {
                    // A single bad range fails the whole request, even when the other ranges are
                    // valid. With a 12.5 s video, the range 3–14 is rejected because 14 > 12.5,
                    // and 6–4 is rejected because start > end. A range of -2–5 passes and becomes
                    // 0–5.
                    if (range.endTime > videoDurationSec || range.startTime > videoDurationSec
                        || range.startTime > range.endTime
                    ) {
                        rangeError = true
                    } else {
                        // Negative start times are clamped to the beginning of the video
                        val startTime: Float = if (range.startTime < 0.0F) 0.0F else range.startTime
                        val cutInfo: CutInfo = CutInfo(
                            startTime,
                            range.endTime,
                            File(PostRecordProcessor.resultDir!!, "s_cut_" + (System.currentTimeMillis() + index) + ".mp4").absolutePath,
                            0, ("sample_cut_" + index)
                        )
                        cuttingList.add(cutInfo)
                    }
                    index = index + 1
                }

                // The job reports error -120007 and no cutting starts.
                if (rangeError) {
                    ReplayMonitor.reportScreenrecordDebug(taskKey2, 1, "range info error.", null, 0b1000111)
                    this@SampleCutJob.notifyResult(ScreenRecordError(-120007))
                    RecordTaskManager.runNext()
                    return
                }
                if (!GpmQualityReporter.collecting.get() && percent != 1) {
                    GpmQualityReporter.reportScene("gpm_collect_gsdk_replay_process", 0)
                }
                // If processInfo was null the processor stays null, and this call does nothing.
                processor?.processSimple(
                    cuttingList,
                    object : Observer<SampleCutResult> {
                        private var disposable: Disposable? = null

                        override fun onSubscribe(d: Disposable) {
                            disposable = d
                        }

                        // Only the first emission is handled, because the subscription is disposed
                        // at the end of this method. For example, 12,345 ms elapsed gives sec = 12
                        // in the reports.
                        override fun onNext(result: SampleCutResult) {
                            val duration: Long = System.currentTimeMillis() - startMillis
                            val sec: Long = duration / 1000
                            var fault: Int = 1
                            if (result.gsdkError.isSuccess()) {
                                fault = 0
                                // The result is stored before notifyResult, whose success branch
                                // depends on it.
                                this@SampleCutJob.result = result
                                // Scene 2 is reported only when no other queued task is waiting.
                                if (!RecordTaskManager.hasPending()) {
                                    GpmQualityReporter.reportScene("gpm_collect_gsdk_replay_process", 2)
                                }
                            }
                            ReplayMonitor.reportScreenrecordDebug(
                                taskKey2, fault, null, "duration: $sec"
                            )
                            debugProcessMonitor(
                                "total", 2, if (fault != 0) -1 else 0,
                                null, null, null,
                                null, null, duration
                            )

                            ReplayMonitor.reportServiceEvent(
                                "gsdk_replay_sample_process_duration", fault,
                                mapOf("duration" to sec)
                            )
                            ReplayMonitor.logDebug("sample process videos: $result")

                            this@SampleCutJob.notifyResult(result.gsdkError)

                            RecordTaskManager.runNext()

                            if (null != disposable && !disposable!!.isDisposed()) {
                                disposable!!.dispose()
                            }
                        }

                        override fun onError(e: Throwable) {
                            val duration: Long = System.currentTimeMillis() - startMillis
                            // When handleHighlightInterrupt returns true it has taken over the
                            // error, and this method neither notifies nor advances the queue.
                            if (this@SampleCutJob.handleHighlightInterrupt(
                                    (e as Exception), taskKey2,
                                    duration, "roundId: " + roundId + ", duration: " + (duration / 1000)
                                )
                            ) return

                            // The throwable is mapped to both a monitoring reason code and the
                            // GSDKError handed to the caller.
                            val code: Int = PostRecordProcessor.getPostProcessReasonCode(e)
                            val gsdkError: GSDKError = PostRecordProcessor.getPostProcessGSDKError(e)
                            debugProcessMonitor(
                                "total", 2, code,
                                null, null, null,
                                null, null, duration
                            )
                            this@SampleCutJob.notifyResult(gsdkError)
                            RecordTaskManager.runNext()
                        }

                        override fun onComplete() {
                        }
                    }
                )
            }
        })
    }

    /**
     * This requires an earlier cutSamples call, since it replays the stored ranges and callback.
     */
    override fun restartProcess() {
        cutSamples(ranges!!, callback!!)
    }
}
