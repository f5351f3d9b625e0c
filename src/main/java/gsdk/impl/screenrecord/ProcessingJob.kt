package gsdk.impl.screenrecord

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.PostRecordProcessor
import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.FuncType
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * One recording round and the processing jobs run on it. Jobs of all rounds run one at a time
 * through RecordTaskManager; the game pauses (CLICK_PAUSE), resumes and deletes (CLICK_DELETE) a
 * round by id, and the running stages stop at their next check of [state].
 */
open class ProcessingJob(val config: Config?, override val roundId: String) : RecordTask {
    override val handler: Handler = Handler(Looper.getMainLooper())
    override var cutMode: CutMode? = config?.cutMode
    override val isProcessing: Boolean get() = state.isProcessing

    /** Upload speed limit (KB/s) that the running uploaders follow. */
    override val progressLiveData: MutableLiveData<Int> = MutableLiveData(config?.uploadMaxSpeed ?: 0)

    /** Download speed limit that the running downloads follow. */
    override val elapsedLiveData: MutableLiveData<Long> = MutableLiveData(config?.downloadMaxSpeed ?: 0L)

    override var state: RecordTask.TaskState = RecordTask.TaskState.IDLE
        protected set
    override val percent: Int get() = ((processor?.progress ?: 0f) * 100).toInt()
    override var processInfo: RecordTask.ProcessInfo? = null
    override var stage: RecordTask.TaskStage = RecordTask.TaskStage.IDLE

    /** Ready to process once the recorder reported the first and last frame times. */
    override val isReady: Boolean
        get() = processInfo?.let { it.firstTsUs != 0L || it.lastTsUs != 0L } ?: false

    var processor: PostRecordProcessor? = null
        private set
    var resultListener: ResultCallback? = null
        private set
    var keyMomentList: VideoNet.AiBuildInfoList? = null
    private var pauseCount = 0
    private var resumeCount = 0
    private var taskType = 0
    private var processMode = 0
    private var lastExtra: String? = null
    private var lastCallback: PostProcessCallback? = null

    fun setProcessor(processor: PostRecordProcessor?) {
        this.processor = processor
    }

    fun setResultListener(listener: ResultCallback?) {
        resultListener = listener
    }

    fun setTaskStatus(state: RecordTask.TaskState) {
        ReplayMonitor.logDebug("round $roundId: ${this.state} -> $state")
        this.state = state
    }

    fun updateStage(stage: RecordTask.TaskStage) {
        this.stage = stage
    }

    fun setPauseCount(count: Int) {
        pauseCount = count
    }

    fun setResumeCount(count: Int) {
        resumeCount = count
    }

    fun setTaskType(type: Int) {
        taskType = type
    }

    fun setProcessMode(mode: Int) {
        processMode = mode
    }

    fun stageValue(): Int = stage.ordinal

    /** A failed job leaves the round in ERROR; a paused or deleted one keeps that state. */
    fun mapErrorToStatus(error: GSDKError): RecordTask.TaskState = when {
        error.isSuccess -> RecordTask.TaskState.SUCCESS
        state == RecordTask.TaskState.CLICK_PAUSE || state == RecordTask.TaskState.PAUSE -> RecordTask.TaskState.PAUSE
        state == RecordTask.TaskState.CLICK_DELETE || state == RecordTask.TaskState.DELETE -> RecordTask.TaskState.DELETE
        else -> RecordTask.TaskState.ERROR
    }

    /** A round that is already being processed, or was deleted, takes no new job. */
    fun checkCanProcess(): Boolean {
        if (state.isProcessing || state == RecordTask.TaskState.CLICK_DELETE || state == RecordTask.TaskState.DELETE) {
            ReplayMonitor.reportScreenrecordDebug("check_can_process", 1, "round $roundId is $state")
            return false
        }
        return true
    }

    /**
     * Called when a queued job gets its turn: a round paused or deleted while it waited gives the
     * turn to the next job.
     */
    fun checkTaskStatusInStart(event: String): Boolean {
        if (state == RecordTask.TaskState.CLICK_PROCESS) return true
        ReplayMonitor.reportScreenrecordDebug(event, 1, "round $roundId is $state at start")
        if (state == RecordTask.TaskState.CLICK_PAUSE) setTaskStatus(RecordTask.TaskState.PAUSE)
        if (state == RecordTask.TaskState.CLICK_DELETE) {
            setTaskStatus(RecordTask.TaskState.DELETE)
            RecordTaskManager.removeTask(roundId, null)
        }
        RecordTaskManager.runNext()
        return false
    }

    /**
     * A stage that stopped because the round was paused or deleted ends the job quietly: the state
     * settles and the next queued job runs. Returns false for a real error.
     */
    fun handleHighlightInterrupt(e: Exception, event: String, duration: Long, message: String): Boolean {
        if (e !is ProcessStatusException) return false
        ReplayMonitor.reportScreenrecordDebug(event, 2, "interrupted after ${duration}ms: $message")
        if (state == RecordTask.TaskState.CLICK_DELETE) {
            setTaskStatus(RecordTask.TaskState.DELETE)
            RecordTaskManager.removeTask(roundId, null)
        } else if (state != RecordTask.TaskState.CLICK_PROCESS) {
            // a round resumed before this stop keeps its queued job
            setTaskStatus(RecordTask.TaskState.PAUSE)
        }
        RecordTaskManager.runNext()
        return true
    }

    open fun notifyResult(gsdkError: GSDKError, taskState: RecordTask.TaskState? = null) {
        resultListener?.onResult(PostProcessResult(roundId, gsdkError), taskState)
    }

    /** Runs the last post-process job again, from the stage it reached. */
    open fun restartProcess() {
        lastCallback?.let { postProcess(lastExtra, it) }
    }

    fun pause(): Boolean {
        if (!state.isProcessing) return false
        pauseCount++
        setTaskStatus(RecordTask.TaskState.CLICK_PAUSE)
        return true
    }

    fun resume(): Boolean {
        if (state != RecordTask.TaskState.PAUSE && state != RecordTask.TaskState.CLICK_PAUSE && state != RecordTask.TaskState.ERROR) return false
        resumeCount++
        restartProcess()
        return true
    }

    fun delete(): Boolean {
        if (state.isProcessing) {
            setTaskStatus(RecordTask.TaskState.CLICK_DELETE)
        } else {
            setTaskStatus(RecordTask.TaskState.DELETE)
            RecordTaskManager.removeTask(roundId, null)
        }
        return true
    }

    override fun cancel() {
        delete()
    }

    override fun debugProcessMonitor(
        event: String, status: Int, progress: Number, errorCode: Int?, duration: Long?, retryCount: Int?,
        stageIndex: Int?, fileSize: Long?, timestamp: Long, message: String, err_count: Int?, time_cost: Long?,
        err_detail: String?, use_gsdk_downloader: Int?, pure_download_duration: Long?, process_duration: Long?,
        download_video_size: Long?, uploadError: Long?, uploadTotalSize: Long?, uploadType: Int?, uploadSliceSize: Int?,
        uploadRoundId: Long?, uploadSpend: Long?
    ) {
        val extras = listOf("progress" to progress, "duration" to duration, "retry" to retryCount, "stage" to stageIndex,
            "size" to fileSize, "err_count" to err_count, "time_cost" to time_cost, "err_detail" to err_detail,
            "use_gsdk_downloader" to use_gsdk_downloader, "pure_download_duration" to pure_download_duration,
            "process_duration" to process_duration, "download_video_size" to download_video_size,
            "upload_error" to uploadError, "upload_total_size" to uploadTotalSize, "upload_type" to uploadType,
            "upload_slice_size" to uploadSliceSize, "upload_round_id" to uploadRoundId, "upload_spend" to uploadSpend)
            .filter { it.second != null }.joinToString(" ") { "${it.first}=${it.second}" }
        ReplayMonitor.reportProcessInfo(event, status, taskType, errorCode ?: 0, pauseCount, resumeCount, roundId,
            duration ?: time_cost ?: 0L, uploadTotalSize ?: download_video_size ?: fileSize, processMode, null,
            progressLiveData.value?.toLong(), "ts=$timestamp $extras $message")
    }

    private fun newProcessor(extra: String?): PostRecordProcessor? {
        val info = processInfo ?: return null
        return PostRecordProcessor(info.appContext!!, config!!, info.orgMp4Path!!, info.editorResPath!!, extra,
            info.firstTsUs, info.lastTsUs, this, keyMomentList)
    }

    override fun postProcess(extra: String?, callback: PostProcessCallback) {
        // A round already processing keeps its caller; a deleted one has nothing to process.
        if (!checkCanProcess()) {
            handler.post { callback.onResult(PostProcessResult(roundId, ScreenRecordError(-129999, msg = "round $roundId is $state"))) }
            return
        }
        lastExtra = extra
        lastCallback = callback
        setResultListener(object : ResultCallback {
            override fun onProgress(progress: Float) {
                handler.post { callback.onProgress(progress) }
            }

            override fun onResult(result: Any, state: RecordTask.TaskState?) {
                val postProcessResult = result as PostProcessResult
                setTaskStatus(state ?: mapErrorToStatus(postProcessResult.gsdkError))
                handler.post { callback.onResult(postProcessResult) }
            }
        })
        val event = if (state == RecordTask.TaskState.PAUSE) "resume_post_process" else "post_process"
        setTaskStatus(RecordTask.TaskState.CLICK_PROCESS)
        RecordTaskManager.enqueue(Runnable {
            if (!checkTaskStatusInStart(event)) return@Runnable
            setTaskStatus(RecordTask.TaskState.PROCESS)
            val processor = processor ?: newProcessor(extra)?.also { setProcessor(it) }
            if (processor == null) {
                notifyResult(ScreenRecordError(-129999, msg = "No valid video."))
                RecordTaskManager.runNext()
                return@Runnable
            }
            val start = System.currentTimeMillis()
            processor.process(object : SingleObserver<List<DownloadedVideo>> {
                override fun onSubscribe(d: Disposable) = Unit

                override fun onSuccess(videos: List<DownloadedVideo>) {
                    ReplayMonitor.reportScreenrecordDebug(event, 0, "videos: ${videos.size}")
                    val results = videos.map {
                        ConvertResult(it.aid, it.shareId, it.vid, it.roundId, it.url, it.localPath, it.type, it.coverUrl, it.coverPath)
                    }.toTypedArray()
                    resultListener?.onResult(PostProcessResult(roundId, ScreenRecordError.createDefault(), results))
                    RecordTaskManager.runNext()
                }

                override fun onError(e: Throwable) {
                    if (e is Exception && handleHighlightInterrupt(e, event, System.currentTimeMillis() - start, "round $roundId")) return
                    ReplayMonitor.reportScreenrecordDebug(event, 1, "error: $e")
                    notifyResult(PostRecordProcessor.getPostProcessGSDKError(e))
                    RecordTaskManager.runNext()
                }
            }, object : com.bytedance.ttgame.module.screenrecord.api.IProgressable {
                override fun onProgress(progress: Float) {
                    resultListener?.onProgress(progress)
                }
            })
        })
    }

    override fun queryKeyMoments(extra: String?, callback: QueryKeyMomentCallback) {
        val path = processInfo?.orgMp4Path
        if (extra == null || path == null) {
            handler.post { callback.onResult(false) }
            return
        }
        VideoNet(config!!).uploadCpJson(extra, path, roundId, this)
            .subscribeOn(Schedulers.io())
            .subscribe({ data ->
                keyMomentList = data
                handler.post { callback.onResult(data.buildInfoList.isNotEmpty() || data.remoteList.isNotEmpty()) }
            }, { e ->
                ReplayMonitor.reportScreenrecordDebug("query_key_moment", 1, "error: $e")
                handler.post { callback.onResult(false) }
            })
    }

    override fun queryWebTraffic(extra: String?, funcType: FuncType, callback: WebTrafficCallback) {
        val info = processInfo
        if (info?.orgMp4Path == null || info.appContext == null) {
            handler.post { callback.onResult(false, 0f) }
            return
        }
        RecordSizeEstimator(config!!, info.orgMp4Path!!, processor?.localEditorVideoSize ?: 0L,
            processor?.remoteFragmentsSize ?: 0L, this)
            .estimateExportSize(info.appContext!!, funcType, extra ?: "", roundId, info.firstTsUs, info.lastTsUs, callback)
    }

    override fun requestRecordVideo(callback: GetRecordVideoCallback?) {
        val path = processInfo?.orgMp4Path
        val result = if (path != null && File(path).exists()) {
            RecordVideoResult(roundId, path)
        } else {
            RecordVideoResult(roundId, "", ScreenRecordError(-129999, msg = "No valid video."))
        }
        handler.post { callback?.onResult(result) }
    }

    override fun saveToServer(exportPath: String, callback: SaveToServerCallback) {
        val processor = processor ?: newProcessor(null)?.also { setProcessor(it) }
        if (processor == null || !File(exportPath).exists()) {
            handler.post { callback.onResult(SaveToServerResult(ScreenRecordError(-129999, msg = "No valid video."))) }
            return
        }
        VideoNet.request.fetchVCloudConfig()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                // No alias named by the caller: the processor takes the round's own, or, for a round
                // never processed (alias ""), the one the server gives the upload.
                processor.saveToServer(response.data, null, exportPath, config!!, callback)
            }, { e ->
                handler.post { callback.onResult(SaveToServerResult(PostRecordProcessor.getPostProcessGSDKError(e))) }
            })
    }
}
