/*
 * Runs a recording round's server-side save step and lists the round's online videos.
 * generateVideo installs a result listener that records task status and forwards outcomes to the
 * caller through handler. Once the stage has reached LOCAL_PROCESS_SUCCESS, it queues a job on
 * RecordTaskManager that asks the processor to save remote fragments. The job's SingleObserver
 * turns the downloaded videos or the failure into a GenerateVideoResult and then calls
 * RecordTaskManager.runNext. Once processStarted is set, notifyResult and restartProcess follow
 * this step instead of the base job. showOnVideoList is a separate RxJava chain that returns the
 * processed videos as OnlineVideos on the main thread.
 */
package gsdk.impl.screenrecord

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.PostRecordProcessor
import com.bytedance.ttgame.module.screenrecord.ScreenRecordService
import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoResult
import com.bytedance.ttgame.module.screenrecord.api.OnlineVideos
import com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

// 视频编辑任务
class ReplayVideoTask(
    config: Config,
    roundId: String
) : ProcessingJob(config, roundId), VideoListTask {
    /**
     * Set by the first generateVideo call that passes the stage check; from then on notifyResult
     * and restartProcess use this class's logic.
     */
    private var processStarted = false
    /**
     * Limits the reset of status, pause and resume counts and task type to the first call that
     * passes the stage check.
     */
    private var firstRun = true
    /**
     * These hold the last arguments to generateVideo, so restartProcess can rerun it with the same
     * flag and callback.
     */
    private var generateVideo: Boolean = false
    private var callback: GenerateVideoCallback? = null
    /**
     * Last result seen by the listener; a successful notifyResult re-sends it, so a result must
     * have arrived before that.
     */
    private var generatedResult: GenerateVideoResult? = null

    /**
     * After the save step starts, success re-delivers the stored result and failure wraps the
     * error together with roundId.
     */
    override fun notifyResult(gSDKError: GSDKError, taskState: RecordTask.TaskState?) {
        if (processStarted) {
            if (gSDKError.isSuccess) {
                resultListener?.onResult(generatedResult!!)
            } else {
                resultListener?.onResult(GenerateVideoResult(gSDKError, roundId))
            }
        } else {
            super.notifyResult(gSDKError, taskState)
        }
    }

    override fun restartProcess() {
        if (processStarted) {
            // callback is stored before processStarted can become true, so it is set whenever this
            // branch runs.
            generateVideo(generateVideo, callback!!)
        } else {
            super.restartProcess()
        }
    }

    override fun generateVideo(generateVideo: Boolean, callback: GenerateVideoCallback) {
        this.callback = callback
        this.generateVideo = generateVideo

        // Each call replaces the previous listener, so results go to the latest callback after
        // status and generatedResult are updated.
        this.setResultListener(object : ResultCallback {
            override fun onResult(result: Any, state: RecordTask.TaskState?) {
                val generateVideoResult = result as GenerateVideoResult
                if (!generateVideoResult.gsdkError.isSuccess()) {
                    GpmQualityReporter.reportScene("gpm_collect_gsdk_replay_process", 1)
                }
                // An explicit state takes priority; otherwise the status is derived from the
                // error.
                setTaskStatus(state ?: mapErrorToStatus(generateVideoResult.gsdkError))
                generatedResult = generateVideoResult

                handler.post(object : Runnable {
                    override fun run() {
                        callback.onResult(generateVideoResult)
                    }
                })
            }

            override fun onProgress(progress: Float) {
                handler.post(object : Runnable {
                    override fun run() {
                        callback.onProgress(progress)
                    }
                })
            }

        })

        // Below LOCAL_PROCESS_SUCCESS nothing is queued, but the listener and arguments are still
        // kept.
        if (stage >= RecordTask.TaskStage.LOCAL_PROCESS_SUCCESS) {
            if (firstRun) {
                processStarted = true
                setTaskStatus(RecordTask.TaskState.IDLE)
                firstRun = false
                setPauseCount(0)
                setResumeCount(0)
                setTaskType(3)
            }
            if (!checkCanProcess()) return
            // The event name must be read before CLICK_PROCESS overwrites the state: PAUSE means
            // resume, ERROR means retry, and any other state means a first attempt.
            val event =
                when (state) {
                    RecordTask.TaskState.PAUSE -> "resume_generate_creative_video"
                    RecordTask.TaskState.ERROR -> "retry_generate_creative_video"
                    else -> "generate_creative_video"
                }
            setTaskStatus(RecordTask.TaskState.CLICK_PROCESS)

            ReplayMonitor.logDebug("roundId: $roundId generateCreativeVideo putHighlightTaskInQueue")
            // The job runs later from the queue, so its status is checked again there before any
            // work starts.
            RecordTaskManager.enqueue(Runnable {
                setTaskType(3)
                if (!checkTaskStatusInStart(event)) return@Runnable
                ReplayMonitor.reportScreenrecordDebug(event, -1)
                debugProcessMonitorWithDefaults("total", 0)
                setTaskStatus(RecordTask.TaskState.PROCESS)
                val singleObserver: SingleObserver<List<DownloadedVideo>> = object : SingleObserver<List<DownloadedVideo>> {
                    private var startMillis: Long = 0

                    override fun onSubscribe(d: Disposable) {
                        // The matching video item's editStatus is 4 while saving, 3 or 2 on
                        // success depending on generateVideo, and 1 on failure.
                        processor?.dataHolder?.aliasId?.let { ScreenRecordService.videoItems[it]?.info?.editStatus = 4 }
                        startMillis = System.currentTimeMillis()
                        ReplayMonitor.logDebug("Save to server start, stMills: $startMillis")
                    }

                    override fun onSuccess(e: List<DownloadedVideo>) {
                        val videos = e as List<DownloadedVideo>
                        processor?.dataHolder?.aliasId?.let { ScreenRecordService.videoItems[it]?.info?.editStatus = if (generateVideo) 3 else 2 }

                        val dur = System.currentTimeMillis() - startMillis
                        // Events get whole seconds while the debug monitor gets milliseconds; for
                        // example, 2500 ms is reported as 2.
                        ReplayMonitor.reportScreenrecordDebug(event, 0, extra = "duration: ${dur / 1000} is generate video: $generateVideo")
                        debugProcessMonitorWithDefaults("total", 2, duration = dur)

                        ReplayMonitor.reportServiceEvent("gsdk_replay_preview_save_duration", 0, mapOf("duration" to dur / 1000))
                        ReplayMonitor.logDebug("Downloaded videos: $videos")
                        // Unlike ConvertResultMapper, these results carry the downloaded local
                        // video path and local cover path.
                        val convertResults = Array(videos.size) {
                            val video = videos[it]
                            ConvertResult(video.aid, video.shareId, video.vid, video.roundId, video.url, video.localPath, video.type, video.coverUrl, video.coverPath)
                        }

                        val result = GenerateVideoResult(ScreenRecordError.createDefault(), roundId, convertResults)
                        // When no video is generated, progress is set to 1.0 before the result is
                        // delivered.
                        if (!generateVideo) {
                            resultListener?.onProgress(1.0f)
                        }
                        resultListener?.onResult(result)

                        // Called after the result is delivered so that the next queued job can
                        // start.
                        RecordTaskManager.runNext()
                    }

                    override fun onError(e: Throwable) {
                        val dur = System.currentTimeMillis() - startMillis
                        // If handleHighlightInterrupt reports the error as handled, the edit
                        // status, result and runNext steps below are skipped.
                        if (handleHighlightInterrupt(e as Exception, event, dur, "roundId = $roundId")) return
                        processor?.dataHolder?.aliasId?.let { ScreenRecordService.videoItems[it]?.info?.editStatus = 1 }

                        ReplayMonitor.logError("预览视频保存到服务器后续处理失败: ${dur / 1000}", e)
                        ReplayMonitor.reportServiceEvent("gsdk_replay_preview_save_duration", 1, mapOf("duration" to dur / 1000))
                        if (ScreenRecordService.isDebug()) {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(processInfo?.appContext, "预览视频保存到服务器后续处理失败，查看log.", Toast.LENGTH_LONG).show()
                            }
                        }

                        // The same Throwable yields an error code for the debug report, a reason
                        // for the monitor and the GSDKError for the caller.
                        val postProcessError = PostRecordProcessor.getPostProcessErrorCode(e)
                        val reason = PostRecordProcessor.getPostProcessReasonCode(e)
                        val gsdkError = PostRecordProcessor.getPostProcessGSDKError(e)

                        ReplayMonitor.reportScreenrecordDebug(event, 1, reason = "err code: $postProcessError", reasonCode = 33)
                        debugProcessMonitorWithDefaults("total", 2, reason, duration = dur)

                        // Unlike the success result, this one has no roundId or videos; the
                        // listener maps its error to a task status.
                        val result = GenerateVideoResult(gsdkError)

                        resultListener?.onResult(result)

                        RecordTaskManager.runNext()
                    }
                }

                // Results and progress reported by the processor are posted to handler and then
                // pass through resultListener, which posts them again to the caller.
                processor?.saveRemoteFragments(processInfo?.appContext!!, generateVideo, singleObserver, object : GenerateVideoCallback {
                    override fun onResult(result: GenerateVideoResult) {
                        handler.post(object : Runnable {
                            override fun run() {
                                resultListener?.onResult(result)
                            }
                        })
                    }

                    override fun onProgress(progress: Float) {
                        handler.post(object : Runnable {
                            override fun run() {
                                resultListener?.onProgress(progress)
                            }
                        })
                    }
                })
            })
        }
    }

    override fun showOnVideoList(callback: ShowOnVideoListCallback) {
        val net = VideoNet(config!!)
        // The chain runs on io: it reports the round, queries its processed videos with progress,
        // maps them and switches to the main thread for delivery.
        net.reportShowOnVideoList(roundId)
            .subscribeOn(Schedulers.io())
            .flatMap(ProcessedVideosFunction(net, this, callback))
            .map(ConvertResultMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(result: Any) {
                    // The Consumer is typed Any, so the mapped list has to be cast back before it
                    // is wrapped.
                    deliver(result as List<ConvertResult>)
                }

                fun deliver(result: List<ConvertResult>) {
                    callback.onResult(OnlineVideos(ScreenRecordError.createDefault(), result.toTypedArray()))
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    deliverError(t)
                }

                fun deliverError(t: Throwable) {
                    // Any error from the chain becomes an OnlineVideos that holds only the mapped
                    // GSDKError.
                    val gsdkError = PostRecordProcessor.getPostProcessGSDKError(t)
                    callback.onResult(OnlineVideos(gsdkError))
                }
            })
    }
}
