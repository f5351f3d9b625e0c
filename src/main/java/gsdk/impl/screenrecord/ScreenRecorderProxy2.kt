/*
 * Runs media jobs in WorkerService and turns each one into a single-result Observable; the jobs
 * are muxing audio with video, cutting clips, joining clips and rendering through the video
 * editor. On subscription, each job method fills a start intent with a command number, its paths
 * and this object as a callback binder. It then installs a fresh latch, starts the service and
 * blocks until onExportResult releases the latch or a timeout passes. The method maps the shared
 * error fields to success, timeout or failure. Editor auth data is cached in the companion, filled
 * through fetchAuthParam and cleared on an auth failure.
 */
package gsdk.impl.screenrecord

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.bytedance.ttgame.module.screenrecord.WorkerService
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.module.screenrecord.api.VideoType
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Serves as the worker's callback object, since it is the binder put into every command intent.
 * Construction binds to WorkerService. Command methods share the result fields and the latch, so
 * only one command may be in flight per instance.
 */
class ScreenRecorderProxy2(val appContext: Context) : VideoEditorClient.VideoEditorClientStub() {

    /**
     * Holds the worker's binder while the bind started in init is connected. It is null before the
     * connection arrives and again after a disconnect.
     */
    var serviceBinder: IBinder? = null

    private var resultCode: Int = -1
    /**
     * Receives the worker's type argument from onExportResult. Every command method here treats 0
     * as success and any other value as failure. It is only meaningful after that command's latch
     * has been released.
     */
    var errorCode: Int = -1
        private set
    var errorMessage: String? = null
        private set

    /**
     * Is replaced by each command on the subscribing thread and counted down in onExportResult,
     * which can run on another thread. Volatile makes sure the callback sees the newest latch.
     */
    @Volatile
    var latch = CountDownLatch(1)
        private set

    /**
     * Receives the worker's volume callbacks as progress values. With no listener set, those
     * values are dropped.
     */
    var progressListener: IProgressable? = null

    init {
        serviceBinder?.run {
            ReplayMonitor.logDebug("已经绑定上了WorkerService")
        } ?: kotlin.run {
            // Stores the binder on connect and clears it on disconnect. Commands do not go through
            // this connection: they reach the worker via startService with the callback binder in
            // the extras.
            val workerConn = object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName?) {
                    Timber.tag("ScreenRecorderProxy").d("Worker Service disconnected, name: $name")
                    serviceBinder = null
                }

                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    Timber.tag("ScreenRecorderProxy").d("worker service connected")
                    serviceBinder = service
                }
            }

            // BIND_AUTO_CREATE creates the service if it is not running. The logged boolean is
            // bindService's return value, which is false when the bind could not be made.
            appContext.bindService(
                Intent(
                    appContext,
                    WorkerService::class.java,
                ),
                workerConn,
                Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
            ).let {
                ReplayMonitor.logDebug("bind worker service ret: $it")
            }
        }
    }

    /**
     * Answers still owed to commands that timed out. The worker runs commands one at a time and
     * answers them in order, so these come before the current command's answer and are skipped.
     */
    private var staleResults = 0

    /**
     * Is synchronized with awaitResult's timeout path, so checking and changing staleResults
     * cannot interleave with a timeout's increment. For example, command A times out and
     * staleResults becomes 1, then command B starts. A's late answer takes this branch, drops
     * staleResults to 0 and is ignored, and B's own answer is then the one that fills the fields.
     */
    override fun onExportResult(resultCode: Int, type: Int, errorMsg: String?): Unit = synchronized(this) {
        if (staleResults > 0) {
            staleResults--
            return
        }
        // The fields are written before countDown. The latch's happens-before rule then lets the
        // waiting command read them after its await returns.
        this.resultCode = resultCode
        this.errorCode = type
        this.errorMessage = errorMsg
        latch.countDown()
        // Each command installs its own latch before it starts the service. All commands share
        // the error fields, so one command at a time per instance.
    }

    /** False on a timeout; that command's answer is then skipped when it comes. */
    private fun awaitResult(commandLatch: CountDownLatch, seconds: Long): Boolean =
        commandLatch.await(seconds, TimeUnit.SECONDS) || synchronized(this) {
            // An answer that came between the timeout and this lock still counts.
            (commandLatch.count == 0L).also { if (!it) staleResults++ }
        }

    /**
     * Passes the worker's volume reports straight to the listener as progress. Nothing happens if
     * no listener is set.
     */
    override fun onVolumeChanged(volume: Float) {
        progressListener?.onProgress(volume)
    }

    /**
     * Emits 1 straight away when auth data is already cached in the companion, with no network
     * call. Otherwise the network response passes through ApplyAuthFunction, which caches it
     * before emitting 1. The cache is shared by all instances, and veEditVideo clears it when the
     * worker reports an auth error, so the next call fetches again.
     */
    fun fetchAuthParam(videoNet: VideoNet): Observable<Int> {
        return if (authParamData != null) {
            Observable.just(1)
        } else {
            videoNet.getVesdkAuthParam().flatMap(ApplyAuthFunction)
        }
    }

    /**
     * Sends command 2 to merge one audio file and one video file into outPath. audioSs and videoSs
     * are passed through unchanged, and audioEncoder defaults to copy.
     */
    fun muxAudioVideo(
        audioSs: String,
        videoSs: String,
        inVideoPath: String,
        inAudioPath: String,
        outPath: String,
        processTask: RecordTask,
        audioEncoder: String = "copy"
    ): Observable<File> {
        // All work sits inside create, so nothing is sent until subscription. The subscribing
        // thread then blocks for up to 120 seconds, which means the caller must subscribe off the
        // main thread.
        return Observable.create { emitter ->
            ReplayMonitor.reportScreenrecordDebug(
                "mux",
                -1,
                extra = "audioSs: $audioSs, videoSs: $videoSs, inVideoPath: $inVideoPath, inAudioPath: $inAudioPath, outPath: $outPath"
            )
            val muxStartTime = System.currentTimeMillis()
            processTask.debugProcessMonitorWithDefaults(
                "mix",
                0
            )

            // The client binder travels inside a Bundle under client_bundle, which is how the
            // worker gets a handle to call this object back.
            val serviceIntent = Intent(appContext, WorkerService::class.java).apply {
                val workerBuilder = Bundle().apply {
                    putBinder("client", this@ScreenRecorderProxy2)
                }
                putExtra("client_bundle", workerBuilder)
                putExtra("cmd", 2)
                putExtra("audio_ss", audioSs)
                putExtra("video_ss", videoSs)
                putExtra("in_mp4_path", inVideoPath)
                putExtra("in_audio_path", inAudioPath)
                putExtra("out_mp4_path", outPath)
                putExtra("audio_encoder", audioEncoder)
            }
            // The latch is installed before startService, so even a very fast answer counts down
            // the right latch. Awaiting the local copy keeps this wait tied to its own command
            // even if the field is replaced later.
            val commandLatch = CountDownLatch(1).also { latch = it }
            appContext.startService(serviceIntent)
            // True only when no answer arrived within 120 seconds, including the re-check under
            // the lock in awaitResult. In that case the late answer will be skipped.
            val isTimeout: Boolean = !awaitResult(commandLatch, 120L)
            val muxCostTime = System.currentTimeMillis() - muxStartTime
            // Built after the wait so its text carries the worker's error fields. After a timeout,
            // those fields still hold the last answered command's values, or -1 and null if no
            // command has been answered yet.
            val unknowError =
                ScreenRecordError(-129999, extraErrorCode = -1000, additionalInfo = "mux err_code: $errorCode, err_msg: $errorMessage")
            // Timeout is checked first, because the error fields are stale then. A timeout gives
            // detail 60 with extra code -1000. A worker answer of 0 succeeds, and any other answer
            // gives detail 61 with extra code -1001.
            when {
                isTimeout -> {
                    ReplayMonitor.reportScreenrecordDebug(
                        "mux",
                        1,
                        "timeout",
                        reasonCode = 60
                    )
                    processTask.debugProcessMonitorWithDefaults(
                        "mix",
                        2,
                        60,
                        duration = muxCostTime,
                        msg = errorMessage ?: ""
                    )
                    emitter.onError(
                        ScreenRecordException(
                            ErrorCode2.MUX_ERROR,
                            60,
                            gsdkError = unknowError
                        )
                    )
                }

                0 == errorCode -> {
                    ReplayMonitor.reportScreenrecordDebug(
                        "mux",
                        0
                    )
                    processTask.debugProcessMonitorWithDefaults(
                        "mix",
                        2,
                        duration = muxCostTime,
                        msg = errorMessage ?: ""
                    )
                    // Emits the output path as a File once the worker reports 0. Whether the file
                    // exists is not checked here.
                    emitter.onNext(File(outPath))
                    emitter.onComplete()
                }

                else -> {
                    val detailCode = 61
                    ReplayMonitor.reportScreenrecordDebug(
                        "mux",
                        1,
                        "err_code: $errorCode, err_msg: $errorMessage",
                        reasonCode = detailCode
                    )
                    processTask.debugProcessMonitorWithDefaults(
                        "mix",
                        2,
                        detailCode,
                        duration = muxCostTime,
                        msg = errorMessage ?: ""
                    )
                    emitter.onError(
                        ScreenRecordException(
                            ErrorCode2.MUX_ERROR,
                            detailCode,
                            gsdkError = unknowError.withCode(-1001)
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends command 3 so the worker cuts the input video into the pieces described by cutInfos. On
     * success it emits that same list.
     */
    fun cutVideo(
        inVideoPath: String,
        cutInfos: ArrayList<CutInfo>,
        processTask: RecordTask,
        audioEncoder: String = "copy"
    ): Observable<List<CutInfo>> {
        // Is called when cutVideo is called, not on subscription. Each branch below reports the
        // matching finishCutVideo with a reason code and the piece count.
        RecordReporter.startCutVideo()
        return Observable.create { emitter ->
            ReplayMonitor.reportScreenrecordDebug(
                "cut",
                -1,
                extra = "inVideoPath: $inVideoPath, cropInfo: ${cutInfos.toString()}"
            )
            val cutBeginTime = System.currentTimeMillis()
            processTask.debugProcessMonitorWithDefaults(
                "cut",
                0
            )
            // An empty list fails at once with reason 80 and NO_HIGHLIGHT, and the worker is never
            // started.
            if (cutInfos.isEmpty()) {
                ReplayMonitor.reportScreenrecordDebug(
                    "cut",
                    1,
                    "no cut info",
                    reasonCode = 80
                )
                processTask.debugProcessMonitorWithDefaults(
                    "cut",
                    2,
                    80
                )
                RecordReporter.finishCutVideo(80, cutInfos.size)
                emitter.onError(
                    ScreenRecordException(
                        ErrorCode2.NO_HIGHLIGHT,
                        80,
                        gsdkError = ScreenRecordError(-121001, additionalInfo = "cutVideo no cut info")
                    )
                )
            } else {
                val serviceIntent = Intent(appContext, WorkerService::class.java).apply {
                    val workerBuilder = Bundle().apply {
                        putBinder("client", this@ScreenRecorderProxy2)
                    }
                    putExtra("client_bundle", workerBuilder)
                    putExtra("cmd", 3)
                    putExtra("in_mp4_path", inVideoPath)
                    // The cast picks the Serializable overload of putExtra. Every CutInfo must
                    // also be serializable for the intent to be delivered.
                    putExtra("crop_info", cutInfos as java.io.Serializable)
                    putExtra("audio_encoder", audioEncoder)
                }
                // Installs this command's own latch before the service starts, as the other
                // commands do. The 120-second wait follows.
                val commandLatch = CountDownLatch(1).also { latch = it }
                appContext.startService(serviceIntent)
                val isTimeout: Boolean =
                    !awaitResult(commandLatch, 120L)
                val cutCostTime = System.currentTimeMillis() - cutBeginTime
                val unknowError =
                    ScreenRecordError(-129999, extraErrorCode = -1000, additionalInfo = "cutVideo err_code: $errorCode, err_msg: $errorMessage")
                when {
                    // A timeout gives detail 81 and CLIP_ERROR. A worker failure gives 82 with
                    // extra code -1002, and success reports 0 with the piece count.
                    isTimeout -> {
                        ReplayMonitor.reportScreenrecordDebug(
                            "cut",
                            1,
                            "timeout",
                            reasonCode = 81
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "cut",
                            2,
                            81,
                            duration = cutCostTime,
                            msg = errorMessage ?: ""
                        )
                        RecordReporter.finishCutVideo(
                            81,
                            cutInfos.size
                        )
                        emitter.onError(
                            ScreenRecordException(
                                ErrorCode2.CLIP_ERROR,
                                81,
                                gsdkError = unknowError
                            )
                        )
                    }

                    0 == errorCode -> {
                        ReplayMonitor.reportScreenrecordDebug(
                            "cut",
                            0
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "cut",
                            2,
                            duration = cutCostTime,
                            msg = errorMessage ?: ""
                        )
                        RecordReporter.finishCutVideo(0, cutInfos.size)
                        // Emits the input list object unchanged. veEditVideo later reads each
                        // item's outPath from it.
                        emitter.onNext(cutInfos)
                        emitter.onComplete()
                    }

                    else -> {
                        val detailCode = 82
                        ReplayMonitor.reportScreenrecordDebug(
                            "cut",
                            1,
                            "err_code: $errorCode, err_msg: $errorMessage",
                            reasonCode = detailCode
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "cut",
                            2,
                            detailCode,
                            duration = cutCostTime,
                            msg = errorMessage ?: ""
                        )
                        RecordReporter.finishCutVideo(detailCode, cutInfos.size)
                        emitter.onError(
                            ScreenRecordException(
                                ErrorCode2.CLIP_ERROR,
                                detailCode,
                                gsdkError = unknowError.withCode(-1002)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends command 5 so the worker joins the cut pieces into concatPath, and emits that path on
     * success. This command makes no RecordReporter calls, unlike cut and edit.
     */
    fun concatVideos(
        cutInfos: ArrayList<CutInfo>,
        concatPath: String,
        processTask: RecordTask
    ): Observable<String> {
        return Observable.create { emitter ->
            ReplayMonitor.reportScreenrecordDebug(
                "concat",
                -1,
                extra = "cropInfo: ${cutInfos.toString()} concat: $concatPath"
            )
            val concatBeginTime = System.currentTimeMillis()
            processTask.debugProcessMonitorWithDefaults(
                "concat",
                0
            )
            // An empty list fails with reason 110 and NO_HIGHLIGHT before any intent is sent.
            if (cutInfos.isEmpty()) {
                ReplayMonitor.reportScreenrecordDebug(
                    "concat",
                    1,
                    "no cut info",
                    reasonCode = 110
                )
                processTask.debugProcessMonitorWithDefaults(
                    "concat",
                    2,
                    110,
                )
                emitter.onError(
                    ScreenRecordException(
                        ErrorCode2.NO_HIGHLIGHT,
                        110,
                        gsdkError = ScreenRecordError(-121001, additionalInfo = "concat no cut info")
                    )
                )
            } else {
                val serviceIntent = Intent(appContext, WorkerService::class.java).apply {
                    val workerBuilder = Bundle().apply {
                        putBinder("client", this@ScreenRecorderProxy2)
                    }
                    putExtra("client_bundle", workerBuilder)
                    putExtra("cmd", 5)

                    putExtra("crop_info", cutInfos as java.io.Serializable)
                    putExtra("concat_path", concatPath)
                }
                // Installs a fresh latch before startService, then waits up to 120 seconds.
                val commandLatch = CountDownLatch(1).also { latch = it }
                appContext.startService(serviceIntent)
                val isTimeout: Boolean =
                    !awaitResult(commandLatch, 120L)
                val concatCostTime = System.currentTimeMillis() - concatBeginTime
                val unknowError =
                    ScreenRecordError(-129999, extraErrorCode = -1000, additionalInfo = "concat err_code: $errorCode, err_msg: $errorMessage")
                when {
                    // A timeout gives detail 111 as CLIP_ERROR. A worker failure gives 112 as
                    // VIDEO_MERGE_ERROR with extra code -1003.
                    isTimeout -> {
                        ReplayMonitor.reportScreenrecordDebug(
                            "concat",
                            1,
                            "timeout",
                            reasonCode = 111
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "concat",
                            2,
                            111,
                            duration = concatCostTime,
                            msg = errorMessage ?: ""
                        )
                        emitter.onError(
                            ScreenRecordException(
                                ErrorCode2.CLIP_ERROR,
                                111,
                                gsdkError = unknowError
                            )
                        )
                    }

                    0 == errorCode -> {
                        ReplayMonitor.reportScreenrecordDebug(
                            "concat",
                            0
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "concat",
                            2,
                            duration = concatCostTime,
                            msg = errorMessage ?: ""
                        )
                        emitter.onNext(concatPath)
                        emitter.onComplete()
                    }

                    else -> {
                        val detailCode = 112
                        ReplayMonitor.reportScreenrecordDebug(
                            "concat",
                            1,
                            "err_code: $errorCode, err_msg: $errorMessage",
                            reasonCode = detailCode
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "concat",
                            2,
                            detailCode,
                            duration = concatCostTime,
                            msg = errorMessage ?: ""
                        )
                        emitter.onError(
                            ScreenRecordException(
                                ErrorCode2.VIDEO_MERGE_ERROR,
                                detailCode,
                                gsdkError = unknowError.withCode(-1003)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends command 4 so the worker renders the cut pieces with the editor settings in
     * veEditorInfo. It writes a video and a thumbnail into resultDir and emits them as a
     * DownloadedVideo. The auth data cached by fetchAuthParam goes into the intent. This wait is
     * 60 seconds, half that of the other commands.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun veEditVideo(
        cutInfo: List<CutInfo>,
        resourceDir: String,
        veEditorInfo: String?,
        aid: String?,
        shareId: String?,
        roundId: String,
        resultDir: File,
        processTask: RecordTask
    ): Observable<DownloadedVideo> {
        // Is reported when veEditVideo is called, not on subscription. Every branch below reports
        // finishLocalEdit.
        RecordReporter.startLocalEdit()
        return Observable.create { emitter ->
            ReplayMonitor.reportScreenrecordDebug(
                "ve_editor",
                -1,
                extra = veEditorInfo
            )
            val muxStartTime = System.currentTimeMillis()
            processTask.debugProcessMonitorWithDefaults(
                "process",
                0
            )

            resultDir.apply {
                // Output names come from aid: for aid 123 they are 123.mp4 and 123.png in
                // resultDir. A null aid is interpolated as the text null.
                val resultFile = File(this, "${aid}.mp4")
                val videoThumb = File(this, "${aid}.png")
                val serviceIntent = Intent(appContext, WorkerService::class.java).apply {
                    val workerBuilder = Bundle().apply {
                        putBinder("client", this@ScreenRecorderProxy2)
                    }
                    putExtra("client_bundle", workerBuilder)
                    putExtra("cmd", 4)
                    // convert the cropinfo' outpath to an array of strings
                    putExtra(
                        "in_mp4_path_list",
                        cutInfo.mapTo(arrayListOf()) { it.outPath }.toTypedArray()
                    )
                    putExtra("ve_editor_info", veEditorInfo ?: "")
                    putExtra("ve_resource_dir", resourceDir)
                    putExtra("ve_result_file", resultFile.absolutePath)
                    putExtra("ve_video_thumb", videoThumb.absolutePath)
                    // If fetchAuthParam has not cached any auth data yet, both app id and license
                    // go out as empty strings.
                    putExtra("ve_appid", authParamData?.veAppId ?: "")
                    putExtra("ve_license", authParamData?.veLicense ?: "")
                }
                // Installs this command's latch before startService, so the callback cannot miss
                // it.
                val commandLatch = CountDownLatch(1).also { latch = it }
                appContext.startService(serviceIntent)
                // first is timeout, then is result code
                val isTimeout: Boolean = !awaitResult(commandLatch, 60L)
                val muxCostTime = System.currentTimeMillis() - muxStartTime

                val unknowError =
                    ScreenRecordError(-129999, extraErrorCode = -1000, additionalInfo = "mux err_code: $errorCode, err_msg: $errorMessage")
                when {
                    // A timeout reports 101 both to the monitor and to finishLocalEdit, then fails
                    // with VESDK_ERROR.
                    isTimeout -> {
                        ReplayMonitor.reportScreenrecordDebug(
                            "ve_editor",
                            1,
                            "timeout",
                            reasonCode = 101
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "process",
                            2,
                            101,
                            duration = muxCostTime,
                            msg = errorMessage ?: ""
                        )
                        RecordReporter.finishLocalEdit(101)
                        emitter.onError(
                            ScreenRecordException(
                                ErrorCode2.VESDK_ERROR, 101,
                                gsdkError = unknowError
                            )
                        )
                    }

                    0 == errorCode -> {
                        ReplayMonitor.reportScreenrecordDebug(
                            "ve_editor",
                            0
                        )
                        processTask.debugProcessMonitorWithDefaults(
                            "process",
                            2,
                            duration = muxCostTime,
                            msg = errorMessage ?: ""
                        )
                        // Success reports NO_ERROR's code to finishLocalEdit.
                        RecordReporter.finishLocalEdit(ErrorCode2.NO_ERROR.code)
                        // Fills aid, shareId, the album type's ordinal, the result path, roundId
                        // and the thumbnail path. The remaining string arguments are empty.
                        emitter.onNext(
                            DownloadedVideo(
                                "",
                                aid ?: "",
                                shareId ?: "",
                                "",
                                VideoType.ALBUM.ordinal,
                                resultFile.absolutePath,
                                roundId,
                                "",
                                videoThumb.absolutePath
                            )
                        )
                        emitter.onComplete()
                    }

                    else -> {
                        // The auth case is found by comparing errorCode with the VESDK_AUTH_ERROR
                        // constant's ordinal. It clears the shared auth cache so the next
                        // fetchAuthParam fetches fresh data, and uses detail 118. Any other
                        // failure uses 102.
                        val errorDetailCode = if (errorCode == ErrorCode2.VESDK_AUTH_ERROR.ordinal) {
                            authParamData = null
                            118
                        } else {
                            102
                        }

                        ReplayMonitor.reportScreenrecordDebug(
                            "ve_editor",
                            1,
                            "err_code: $errorCode, err_msg: $errorMessage",
                            reasonCode = errorDetailCode
                        )
                        // Unlike the timeout branch, this passes the worker's raw errorCode rather
                        // than the detail code.
                        RecordReporter.finishLocalEdit(errorCode)
                        processTask.debugProcessMonitorWithDefaults(
                            "process",
                            2,
                            errorDetailCode,
                            duration = muxCostTime,
                            msg = errorMessage ?: ""
                        )
                        // The same auth test picks the exception. Auth failures give
                        // VESDK_AUTH_ERROR with extra code -1010, and all other failures give
                        // VESDK_ERROR with -1004.
                        emitter.onError(
                            if (errorCode == ErrorCode2.VESDK_AUTH_ERROR.ordinal) {
                                ScreenRecordException(
                                    ErrorCode2.VESDK_AUTH_ERROR,
                                    errorDetailCode,
                                    gsdkError = unknowError.withCode(-1010)
                                )
                            } else {
                                ScreenRecordException(
                                    ErrorCode2.VESDK_ERROR,
                                    errorDetailCode,
                                    gsdkError = unknowError.withCode(-1004)
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds the editor auth data for every instance. ApplyAuthFunction writes it, veEditVideo
     * reads it when building the intent and clears it on an auth failure.
     */
    companion object {
        var authParamData: VideoNet.VESDKAuthParamResponseData? = null
    }

}
