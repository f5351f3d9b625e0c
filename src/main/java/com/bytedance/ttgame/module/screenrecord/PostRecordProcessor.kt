/*
 * Drives the post-recording pipeline for one RecordTask. The raw recording is optionally muxed
 * with an injected audio track, key moments are obtained from the server and fragments are cut
 * locally. The work then branches by cut mode: CLIENT and PREVIEW go to an on-device editor with
 * upload, while AI uploads fragments, polls the server for processed results and downloads them.
 * Each step is an RxJava stage on a shared single-thread worker, and needProcess checks the task's
 * stage so that a retried run skips finished steps and reuses values kept in dataHolder.
 * updateTaskHighlightStatus raises the stage after each step and aborts the chain once the task
 * leaves PROCESS state. Progress is kept as a committed fraction plus per-alias entries in
 * ScreenRecordService.progressResults, and initDirs must set the companion's directories before
 * any run.
 */
package com.bytedance.ttgame.module.screenrecord

import android.app.Application
import android.content.Context
import android.os.Environment
import android.util.Base64

import androidx.annotation.Keep

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.download.api.IDownloadService
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoResult
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.VideoInfo
import com.bytedance.ttgame.module.screenrecord.download.DownloadWrapper

import gsdk.impl.screenrecord.CutInfo
import gsdk.impl.screenrecord.DownloadedVideo
import gsdk.impl.screenrecord.GpmQualityReporter
import gsdk.impl.screenrecord.MuxedVideoInfo
import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ScreenRecordException
import gsdk.impl.screenrecord.ProgressResult
import gsdk.impl.screenrecord.ProcessStatusException
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.VideoUtils
import gsdk.impl.screenrecord.ScreenRecorderProxy2
import gsdk.impl.screenrecord.VideoItem
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordSettings
import gsdk.impl.screenrecord.RecordTaskManager
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.RecordTask.TaskStage
import gsdk.impl.screenrecord.RecordTask.TaskStage.CONCAT
import gsdk.impl.screenrecord.RecordTask.TaskStage.CUT
import gsdk.impl.screenrecord.RecordTask.TaskStage.CUT_REMOTE
import gsdk.impl.screenrecord.RecordTask.TaskStage.DOWNLOAD_VIDEO
import gsdk.impl.screenrecord.RecordTask.TaskStage.IDLE
import gsdk.impl.screenrecord.RecordTask.TaskStage.LOCAL_EDITOR
import gsdk.impl.screenrecord.RecordTask.TaskStage.LOCAL_PROCESS_SUCCESS
import gsdk.impl.screenrecord.RecordTask.TaskStage.LOOP_QUERY
import gsdk.impl.screenrecord.RecordTask.TaskStage.MUX
import gsdk.impl.screenrecord.RecordTask.TaskStage.NOTIFY_SERVER_PROCESS_VIDEOS
import gsdk.impl.screenrecord.RecordTask.TaskStage.REQUEST_KEY_MOMENT
import gsdk.impl.screenrecord.RecordTask.TaskStage.SUCCESS
import gsdk.impl.screenrecord.RecordTask.TaskStage.UPLOAD_FRAGMENTS
import gsdk.impl.screenrecord.RecordTask.TaskStage.UPLOAD_VIDEOS
import gsdk.impl.screenrecord.RecordTask.TaskState

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executors

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Holds one task's inputs and the state a retry needs. firstTsUs and lastTsUs are recording
 * timestamps in microseconds. When responseUploadCpJson is given, it is used as the key-moment
 * data and the cp_json upload is skipped.
 */
@Keep
class PostRecordProcessor(
    val app: Context,
    var userConfig: Config,
    var orgMp4Path: String,
    var veResPath: String,
    var cpJson: String?,
    val firstTsUs: Long, // in us
    val lastTsUs: Long, // in us
    val processTask: RecordTask,
    val responseUploadCpJson: VideoNet.AiBuildInfoList?
) {
    /**
     * Built once from the userConfig passed at construction, so assigning userConfig later does
     * not rebuild it. saveToServer and saveRemoteFragments build their own instances.
     */
    val videoNet = VideoNet(userConfig)

    /**
     * 上一步处理中产生的变量保存至此，便于重试
     */
    val dataHolder = DataHolder(null, null, null, "", null, null, "", null, null)
    /**
     * Committed overall progress, from 0 to 1. Only appendProgress raises it and cleanProgress
     * resets it; addProgress reports on top of it without storing.
     */
    var progress = 0f
    /**
     * Total byte size of the remote fragments. It is set asynchronously when the remote cut
     * finishes and stays 0 until then, or when the cut emits null.
     */
    var remoteFragmentsSize = 0.toLong()
    /**
     * Byte size of the locally edited result, set when the client editor emits its video.
     */
    var localEditorVideoSize = 0.toLong()

    /**
     * Results of finished steps. Every step that needProcess reports as done reads its output from
     * here instead of running again, so these fields must survive between a failed run and its
     * retry. setKeyMoments builds cutInfoList and remoteCutInfoList, and vids and queryId feed the
     * server flow.
     */
    data class DataHolder(
        var muxFile: File?,
        var cutInfoList: List<CutInfo>?, // local fragments
        var remoteCutInfoList: List<CutInfo>?,
        var uploadId: String?,
        var vcloudConfig: VideoNet.FetchVCloudConfigResponseData?,
        var extra: String?,
        var aliasId: String? = "",
        var shareId: String?,
        var processInfoList: String?, // local process info
        var queryId: String = "",
        var serverProcessDoneVideos: List<VideoNet.ProcessedVideos> = mutableListOf(),
        var downloadedVideo: DownloadedVideo? = null,
        var concatPath: String? = null, // simple edit
        var keyMomentData: VideoNet.AiBuildInfoList? = null,
        var uploaderResults: Array<String>? = null,
        var vids: List<String> = mutableListOf()
    )

    /**
     * Turns a stream of step progress fractions into increments on the shared ProgressResult for
     * aliasId, using the empty string when aliasId is null. Each call adds factor*progress minus
     * the previous scaled value: with factor 0.8, reports of 0.5 then 0.75 add 0.4 then 0.2. A
     * missing map entry is created starting at startProgress.
     */
    open class ProgressCallbackImpl(
        private val aliasId: String?,
        private val factor: Float,
        private val startProgress: Float = 0f
    ) : IProgressable {
        // Last scaled value seen, so that only the change since the previous report is added.
        private var lastProgress = 0f
        override fun onProgress(progress: Float) {
            val incP = factor * progress
            var progressResult = ScreenRecordService.progressResults[aliasId ?: ""]
            ReplayMonitor.logDebug("IProgressCallbackImpl aliasId = ${aliasId} , factor = $factor ,incP = $progress , progress = ${progressResult?.progress}")
            if (progressResult == null) {
                progressResult = ProgressResult(progress = startProgress)
                ScreenRecordService.progressResults[aliasId ?: ""] = progressResult
            }
            // Adding the difference instead of assigning lets several callbacks share one entry,
            // each contributing at most its own factor.
            progressResult.progress = progressResult.progress + (incP - lastProgress)
            lastProgress = incP
        }
    }

    /**
     * Starts the full pipeline. The subscriber receives the videos from the mode-specific branch,
     * and callback receives the committed overall progress. Errors raised before the mode branch
     * are handed to the ErrorForwarder built around the subscriber.
     */
    fun process(subscriber: SingleObserver<List<DownloadedVideo>>, callback: IProgressable) {
        // One timestamp suffix is shared by all outputs of this run, so the .mkv, .mp4 and .wav
        // names of one run match.
        val outSuffix = System.currentTimeMillis().toString()
        val outMuxFilePath = File(rootDir, "${MUXED_MP4_PREFIX}_$outSuffix.mkv").absolutePath
        val outMuxFilePathWithAdjust = File(rootDir, "${MUXED_MP4_PREFIX}_$outSuffix.mp4").absolutePath
        val outAudioFilePath = File(rootDir, "${OUT_WAV_PREFIX}_$outSuffix.wav").absolutePath

        var audioPath = userConfig.audioPath
        Timber.tag(TAG).d("User inject audio path: $audioPath")
        // A configured audio path whose file is missing is treated as no audio, which sends the
        // mux step down the plain-recording branch.
        if (audioPath != null && !File(audioPath).exists()) {
            audioPath = null
            Timber.tag(TAG).w("Audio file does not exist")
        }

        // One proxy serves every native step of this run. Its progressListener is swapped between
        // steps, so the order of the assignments below matters.
        val forwarder = ScreenRecorderProxy2(app)

        // A run starting from IDLE resets the committed progress; a retry from a later stage keeps
        // what earlier steps added.
        if (needProcess(IDLE)) {
            cleanProgress()
        }

        // Mux source: a finished mux reuses dataHolder.muxFile, and a run without usable audio
        // keeps the raw recording. Otherwise audio and video are muxed with their configured
        // offsets, formatted by VideoUtils.
        val obMux: Observable<File> = if (!needProcess(MUX)) {
            Observable.just(dataHolder.muxFile)
        } else if (userConfig.audioEngineType == AudioEngineType.DEFAULT || audioPath == null) {
            Observable.just(File(orgMp4Path))
        } else {
            // handle audio
            when (userConfig.cutMode) {
                // CLIENT and PREVIEW mux into the .mp4 path with the aac argument. This matches
                // getCutFileSuffix, which gives mp4 cuts for these modes.
                CutMode.CLIENT, CutMode.PREVIEW -> {
                    val ffmpegAudioSS = VideoUtils.formatDuration(userConfig.audioOffset)
                    val ffmpegVideoSS = VideoUtils.formatDuration(userConfig.videoOffset)
                    forwarder.muxAudioVideo(ffmpegAudioSS, ffmpegVideoSS, orgMp4Path, audioPath,
                        outMuxFilePathWithAdjust, processTask, "aac")
                }
                else -> {
                    // Other modes, AI included, mux into the .mkv path; their cuts get the mkv
                    // suffix from getCutFileSuffix when audio is used.
                    val ffmpegAudioSS = VideoUtils.formatDuration(userConfig.audioOffset)
                    val ffmpegVideoSS = VideoUtils.formatDuration(userConfig.videoOffset)
                    forwarder.muxAudioVideo(ffmpegAudioSS, ffmpegVideoSS, orgMp4Path, audioPath,
                        outMuxFilePath, processTask)
                }
            }
        }

        // CLIENT and PREVIEW first fetch an auth parameter through the proxy. Other modes start
        // from a single placeholder emission so that the chain keeps the same shape.
        val obInitialize = when (userConfig.cutMode) {
            CutMode.CLIENT, CutMode.PREVIEW -> forwarder.fetchAuthParam(videoNet)
            else -> Observable.just(1)
        }

        // subscribeOn and observeOn both use the companion's single-thread worker. Steps up to the
        // mode branch therefore run in order on one thread, and runs of different processors queue
        // behind each other there.
        obInitialize.subscribeOn(Schedulers.from(worker))
            .observeOn(Schedulers.from(worker))
            .flatMap(FileSourceFunction<Int, ObservableSource<File>>(obMux))
            .map {
                // Progress is added only when the mux step actually ran in this run, so a retry
                // does not count it twice.
                if (needProcess(MUX)) {
                    appendProgress(callback, 0.1f)
                }
                dataHolder.muxFile = it
                updateTaskHighlightStatus(MUX)
                // Duration is converted from microseconds to milliseconds: timestamps 1000000 and
                // 6000000 give 5000.
                Pair(it, MuxedVideoInfo(firstTsUs, (lastTsUs - firstTsUs) / 1000))
            }
            .flatMap {
                // Key moments come from responseUploadCpJson when given, otherwise from uploading
                // cpJson. A null cpJson fails the chain even when key-moment data is already held.
                val obHttpRequest: Observable<DataHolder> = if (cpJson == null) {
                    Timber.tag(TAG).e("Must provide cp_json.")
                    Observable.error(ScreenRecordException(ErrorCode2.OTHER_ERROR,
                        120, gsdkError = ScreenRecordError(-121001)))
                } else {
                    if (dataHolder.keyMomentData == null && responseUploadCpJson != null) {
                        setKeyMoments(responseUploadCpJson)
                    }
                    if (dataHolder.keyMomentData == null) {
                        // REQUEST_KEY_MOMENT is raised only after the upload answers, so a failed
                        // upload is attempted again on retry.
                        videoNet.uploadCpJson(cpJson!!, orgMp4Path, processTask.roundId)
                            .map { keyMoments ->
                                setKeyMoments(keyMoments)
                                updateTaskHighlightStatus(REQUEST_KEY_MOMENT)
                                dataHolder
                            }
                    } else {
                        // 已经有了 keyMomentData，跳过
                        Observable.just(dataHolder)
                    }
                }
                obHttpRequest
            }.doOnNext {
                if (DEBUG) {
                    Timber.tag(TAG).d("cut remote videos")
                    Timber.tag(TAG).d("file path: ${dataHolder.muxFile!!.absolutePath}, exists: ${dataHolder.muxFile!!.exists()}")
                }

                // The remote cut, whose list only PREVIEW fills, is subscribed on its own and does
                // not hold up the main chain. Its failures go to CutRemoteVideosErrorConsumer
                // rather than to the subscriber, and CUT_REMOTE is raised as soon as the cut is
                // started.
                if (needProcess(CUT_REMOTE)) {
                    dataHolder.remoteCutInfoList?.let {

                        if (it.isNotEmpty()) {
                            ReplayMonitor.reportScreenrecordDebug("cut_remote_videos", -1)
                            forwarder.cutVideo(dataHolder.muxFile!!.absolutePath, ArrayList(dataHolder.remoteCutInfoList ?: emptyList()), processTask)
                                .subscribe({
                                    ReplayMonitor.reportScreenrecordDebug("cut_remote_videos", 0)
                                    // Sum of the output file lengths; File.length gives 0 for a
                                    // missing file.
                                    remoteFragmentsSize = it?.sumOf { cutinfo ->
                                        File(cutinfo.outPath).length().toDouble()
                                    }?.toLong() ?: 0L

                                }, CutRemoteVideosErrorConsumer)
                        } else {
                            Timber.tag(TAG).d("remote cut list is null")
                        }
                    }
                    updateTaskHighlightStatus(CUT_REMOTE)
                }
            }
            .flatMap { keyMoments ->
                if (DEBUG) {
                    Timber.tag(TAG).d("cut videos")
                    Timber.tag(TAG).d("file path: ${dataHolder.muxFile!!.absolutePath}, exists: ${dataHolder.muxFile!!.exists()}")
                }
                // The local cut uses the cutInfoList built by setKeyMoments, which the key-moment
                // step guarantees has run. When CUT has already passed, the stored result is
                // reused.
                if (needProcess(CUT)) {
                    if (userConfig.cutMode == CutMode.CLIENT) {
                        // In CLIENT mode the cut's progress is mapped into the shared progress
                        // entry with factor 0.1.
                        forwarder.progressListener = ProgressCallbackImpl(dataHolder.aliasId, 0.1f)
                    }
                    forwarder.cutVideo(dataHolder.muxFile!!.absolutePath, ArrayList(dataHolder.cutInfoList!!), processTask)
                } else {
                    Observable.just(dataHolder.cutInfoList!!)
                }
            }
            .flatMap { cutInfoList ->
                dataHolder.cutInfoList = cutInfoList
                // Counted only when the cut ran in this run.
                if (needProcess(CUT)) {
                    appendProgress(callback, 0.1f)
                }
                updateTaskHighlightStatus(CUT)
                // When uploads are still pending, the CLIENT entry is set to 0.2 after the cut
                // listener is removed. The source files are then deleted unless DEBUG, and the
                // cloud upload config is fetched into dataHolder.
                if (needProcess(UPLOAD_VIDEOS) || needProcess(UPLOAD_FRAGMENTS)) {
                    if (userConfig.cutMode == CutMode.CLIENT) {
                        forwarder.progressListener = null
                        ScreenRecordService.progressResults[dataHolder.aliasId]?.progress = 0.2f
                    }
                    ReplayMonitor.reportScreenrecordDebug("fetch_auth", -1)
                    // Total fragment size in bytes, used only for the log line below.
                    val cutsize = cutInfoList.sumOf { File(it.outPath).length().toDouble() }.toLong()
                    Timber.tag(TAG).d("cutsize: $cutsize")
                    // After this deletion a retry cannot re-run MUX or CUT from the source files.
                    // The CUT stage was already recorded above, so a retry skips both.
                    if (!DEBUG) {
                        ReplayMonitor.deleteFile(File(orgMp4Path))
                        ReplayMonitor.deleteFile(dataHolder.muxFile)
                    }

                    // The config is stored for the later upload steps, which read
                    // dataHolder.vcloudConfig with !!.
                    VideoNet.request.fetchVCloudConfig().flatMap { config ->
                        ReplayMonitor.reportScreenrecordDebug("fetch_auth", 0)
                        dataHolder.vcloudConfig = config.data
                        Observable.just(cutInfoList)
                    }

                } else {
                    Observable.just(cutInfoList)
                }
            }
            .groupBy {
                // Emissions are grouped by the configured mode, and each group is handed to the
                // matching editor. AI goes to the server flow, CLIENT and PREVIEW go to the local
                // editor, and any other mode reaches neither.
                userConfig.cutMode
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                onNext@{
                    when (it.key) {
                        CutMode.AI -> doAIEditor(
                            it,
                            subscriber,
                            callback
                        )
                        CutMode.CLIENT, CutMode.PREVIEW -> doClientEditor(
                            it,
                            forwarder, subscriber,
                            callback
                        )
                        else -> {
                        }
                    }
                }, ErrorForwarder(subscriber)
            )
    }

    /**
     * Returns the extension for cut fragments, repeating the audio-path check of process. The
     * result is mkv only when AI mode muxes injected audio, and mp4 otherwise.
     */
    private fun getCutFileSuffix(): String {
        var audioPath = userConfig.audioPath
        Timber.tag(TAG).d("User inject audio path: $audioPath")
        if (audioPath != null && !File(audioPath).exists()) {
            audioPath = null
            Timber.tag(TAG).w("Audio file does not exist")
        }
        val suffix = if (userConfig.audioEngineType == AudioEngineType.DEFAULT || audioPath == null) {
            "mp4"
        } else {
            // handle audio
            when (userConfig.cutMode) {
                CutMode.AI -> {
                    "mkv"
                }
                else -> {
                    "mp4"
                }
            }
        }
        return suffix
    }

    /**
     * Stores key-moment data and derives the cut lists from it. Entries are de-duplicated by name,
     * keeping the first. Each output name is its index plus the current time, so names a, b, a
     * give two cuts, 0_<ms> and 1_<ms>, in cutDir, which initDirs must have set.
     */
    fun setKeyMoments(data: VideoNet.AiBuildInfoList) {
        val cutFileSuffix = getCutFileSuffix()
        dataHolder.keyMomentData = data
        dataHolder.extra = data.extra
        dataHolder.cutInfoList =
            data.buildInfoList.distinctBy { it.name }.mapIndexed { index, it ->
                CutInfo(
                    it.startTm, it.endTm, File(cutDir!!, "${index}_${System.currentTimeMillis()}.$cutFileSuffix").absolutePath,
                    uniqueName = it.name
                )
            }
        // Only PREVIEW builds the remote cut list; in other modes it keeps its previous value.
        if (userConfig.cutMode == CutMode.PREVIEW) {
            dataHolder.remoteCutInfoList =
                data.remoteList.distinctBy { it.name }.mapIndexed { index, it ->
                    CutInfo(
                        it.startTm, it.endTm, File(cutDir!!, "remote_${index}_${System.currentTimeMillis()}.$cutFileSuffix").absolutePath,
                        uniqueName = it.name
                    )
                }
        }
        // CLIENT and PREVIEW register a VideoItem under the alias id so the video is listed while
        // it is edited. data.aliasId must be non-null here.
        if (userConfig.cutMode == CutMode.CLIENT || userConfig.cutMode == CutMode.PREVIEW) {
            val info = VideoInfo().apply {
                aID = data.aliasId
                shareId = data.shareId
                createTime = System.currentTimeMillis()
                isShared = false
                roundId = processTask.roundId
                editStatus = 1
                editType = 1
                editMode = if (userConfig.cutMode == CutMode.CLIENT) {
                    3 // 端上编辑
                } else {
                    4 // 端上画质，云端思考
                }
                status = 2
                storageState = 1
            }
            // The boolean passed is true only for CLIENT.
            ScreenRecordService.videoItems[data.aliasId!!] = VideoItem(info, userConfig.cutMode == CutMode.CLIENT)
        }
        dataHolder.aliasId = data.aliasId
        dataHolder.shareId = data.shareId
        dataHolder.processInfoList = data.processInfo
    }

    /**
     * Marks a step as finished. The stage only moves forward, and once it is recorded the call
     * throws ProcessStatusException if the task state is anything but PROCESS. That ends the chain
     * so a later run resumes after the last finished step. With isHighlightProcess false, nothing
     * happens.
     */
    private fun updateTaskHighlightStatus(taskHighLightStatus: TaskStage, isHighlightProcess: Boolean = true) {
        ReplayMonitor.logDebug("call updateTaskHighlightStatus(), taskHighLightStatus = $taskHighLightStatus" +
                ", isHighlightProcess = $isHighlightProcess, processTask.mTaskHighlightStatus = ${processTask.stage}, processTask.mProcessTaskAction = ${processTask.state}")

        if (!isHighlightProcess) {
            return
        }

        // Stages compare by enum order, so a stage earlier than the current one leaves it
        // unchanged.
        if (processTask.stage < taskHighLightStatus) {
            processTask.stage = taskHighLightStatus
        }

        if (processTask.state != TaskState.PROCESS) {
            throw ProcessStatusException(taskHighLightStatus)
        }
    }

    /**
     * True while the task's stage is still before target, meaning that step has not finished;
     * stages compare by declaration order. With isHighlightProcess false, the result is always
     * true.
     */
    fun needProcess(target: TaskStage, isHighlightProcess: Boolean = true): Boolean {
        if (!isHighlightProcess) {
            return true
        }
        return processTask.stage < target
    }

    /**
     * Short pipeline without key moments: mux or reuse the recording, cut the given list, delete
     * the sources unless DEBUG, and concatenate the fragments into one file in resultDir. It emits
     * a SampleCutResult with error code 0, the fragment paths and the concatenated path. It shares
     * stage checks with process, so each step is skipped once its stage has passed, and it does
     * not reset progress.
     */
    fun processSimple(cutInfoList: List<CutInfo>, subscriber: Observer<SampleCutResult>) {
        val outSuffix = System.currentTimeMillis().toString()
        val outMuxFilePath = File(rootDir, "${MUXED_MP4_PREFIX}_$outSuffix.mkv").absolutePath

        var audioPath = userConfig.audioPath
        Timber.tag(TAG).d("User inject audio path: $audioPath")
        if (audioPath != null && !File(audioPath).exists()) {
            audioPath = null
            Timber.tag(TAG).w("Audio file does not exist")
        }

        val forwarder = ScreenRecorderProxy2(app)

        // Unlike process, audio here is always muxed into the .mkv path, whatever the cut mode.
        val obMux: Observable<File> = if (!needProcess(MUX)) {
            Observable.just(dataHolder.muxFile)
        } else if (userConfig.audioEngineType == AudioEngineType.DEFAULT || audioPath == null) {
            Observable.just(File(orgMp4Path))
        } else {
            // handle audio
            val ffmpegAudioSS = VideoUtils.formatDuration(userConfig.audioOffset)
            val ffmpegVideoSS = VideoUtils.formatDuration(userConfig.videoOffset)
            forwarder.muxAudioVideo(
                ffmpegAudioSS, ffmpegVideoSS, orgMp4Path, audioPath, outMuxFilePath, processTask)
        }

        obMux.subscribeOn(Schedulers.from(worker))
            .observeOn(Schedulers.from(worker))
            .map {
                dataHolder.muxFile = it
                updateTaskHighlightStatus(MUX)
                Pair(it, MuxedVideoInfo(firstTsUs, (lastTsUs - firstTsUs) / 1000))
            }
            .flatMap {
                if (DEBUG) {
                    Timber.tag(TAG).d("cut videos")
                    Timber.tag(TAG).d("file path: ${dataHolder.muxFile!!.absolutePath}, exists: ${dataHolder.muxFile!!.exists()}")
                }
                if (needProcess(CUT)) {
                    // The caller's list is cut, not dataHolder.cutInfoList. The result is stored
                    // below so a retry can reuse it.
                    forwarder.cutVideo(dataHolder.muxFile!!.absolutePath, ArrayList(cutInfoList), processTask, "aac")
                } else {
                    Observable.just(dataHolder.cutInfoList!!)
                }
            }
            .flatMap {
                dataHolder.cutInfoList = it

                if (!DEBUG) {
                    ReplayMonitor.deleteFile(File(orgMp4Path))
                    ReplayMonitor.deleteFile(dataHolder.muxFile)
                }

                updateTaskHighlightStatus(CUT)

                if (needProcess(CONCAT)) {
                    // The output name carries the current time, so each concat writes a new file.
                    val videoPath = ArrayList(it).run {
                        val concatTarget = File(resultDir, "con_${System.currentTimeMillis()}.mp4").absolutePath
                        forwarder.concatVideos(this, concatTarget, processTask)
                    }
                    videoPath
                } else {
                    Observable.just(dataHolder.concatPath!!)
                }
            }
            .map {
                dataHolder.concatPath = it
                updateTaskHighlightStatus(CONCAT)
                SampleCutResult(
                    ScreenRecordError(0),
                    dataHolder.cutInfoList!!.map { it.outPath },
                    it
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Commits ps to the stored progress, capped at 1, and reports the new total: at 0.95, adding
     * 0.1 gives 1.
     */
    private fun appendProgress(callback: IProgressable?, ps: Float) {
        progress += ps
        if (progress >= 1f) {
            progress = 1f
        }
        callback?.onProgress(progress)
    }

    /**
     * Reports stored progress plus ps, capped at 1, without storing it. This lets a step show
     * partial progress and commit its full share only once: at 0.3, ps 0.4 reports 0.7 and leaves
     * 0.3 stored.
     */
    private fun addProgress(callback: IProgressable?, ps: Float) {
        var newProgress = ps + progress
        if (newProgress >= 1f) {
            newProgress = 1f
        }
        callback?.onProgress(newProgress)
    }

    private fun cleanProgress() {
        progress = 0f
    }

    /**
     * Client-side editing: each fragment list goes to the proxy's editor with resources at
     * veResPath and produces a DownloadedVideo in resultDir; on retry the stored video is used
     * instead. On the main thread the result is recorded. CLIENT with a non-empty path uploads it
     * and queries its editor status; otherwise the task is marked LOCAL_PROCESS_SUCCESS and the
     * next task starts at once. toList collects all emissions for the subscriber.
     */
    private fun doClientEditor(
        cutInfo: Observable<List<CutInfo>>,
        forwarder: ScreenRecorderProxy2,
        obGenerateCreativeVideo: SingleObserver<List<DownloadedVideo>>,
        callback: IProgressable
    ) {
        cutInfo.observeOn(Schedulers.from(worker))
            .flatMap {
                if (needProcess(LOCAL_EDITOR)) {
                    // Editor progress feeds both the shared entry, with factor 0.8, and the
                    // caller, which sees committed progress plus 0.8 of the editor fraction.
                    forwarder.progressListener = object : ProgressCallbackImpl(dataHolder.aliasId, 0.8f) {
                        override fun onProgress(progress: Float) {
                            super.onProgress(progress)
                            addProgress(callback, progress * 0.8f)
                        }
                    }
                    forwarder.veEditVideo(it, veResPath, dataHolder.processInfoList, dataHolder.aliasId, dataHolder.shareId, processTask.roundId,
                        resultDir!!, processTask)
                } else {
                    Observable.just(dataHolder.downloadedVideo!!)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs only if neither final stage has been reached yet, so a retry after a local
                // success does not upload again.
                if (needProcess(SUCCESS) && needProcess(LOCAL_PROCESS_SUCCESS)) {
                    // Kept so that a retry past LOCAL_EDITOR reuses this result.
                    dataHolder.downloadedVideo = it
                    callback.onProgress(1f)
                    Timber.d("vesize: ${File(it.localPath).length()}")
                    forwarder.progressListener = null
                    ScreenRecordService.progressResults[dataHolder.aliasId]?.progress = 1f
                    localEditorVideoSize = File(it.localPath).length()
                    val videoItem = ScreenRecordService.videoItems[dataHolder.aliasId]
                    val info = videoItem?.info
                    info?.localPath = it.localPath

                    // 上传成功后移除该项
                    @Suppress("CheckResult")
                    if (it.localPath.isNotEmpty() && userConfig.cutMode == CutMode.CLIENT) {
                        // 上传编辑结果到服务器
                        info?.status = 100
                        // The upload runs on its own subscription, so the subscriber gets the
                        // edited video without waiting for it. The stage becomes SUCCESS only
                        // after the status query answers, and failures go to
                        // LocalStatusErrorConsumer.
                        videoNet.uploadVideos(dataHolder.vcloudConfig!!, listOf(File(it.localPath)), null, null, processTask)
                            .observeOn(Schedulers.io())
                            .flatMap { keys ->
                                videoNet.queryLocalEditorStatus(dataHolder.aliasId ?: "", keys[0], processTask.roundId)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The scene is reported only when no other task is queued, and
                                // then the next task is started.
                                if (!RecordTaskManager.hasPending()) {
                                    GpmQualityReporter.reportScene("gpm_collect_gsdk_replay_process", 2)
                                }
                                RecordTaskManager.runNext()

                                // 至此端上编辑流程走完，设置进度为 100%，移除视频在渲染列表中
                                ScreenRecordService.progressResults[dataHolder.aliasId]?.progress = 1f
                                ScreenRecordService.videoItems.remove(dataHolder.aliasId)
                                ReplayMonitor.logDebug("async local status success")
                                processTask.stage = SUCCESS
                            }, LocalStatusErrorConsumer)
                    } else {
                        // Without an upload, the run ends here at LOCAL_PROCESS_SUCCESS, which
                        // also keeps a retry out of this block.
                        processTask.stage = LOCAL_PROCESS_SUCCESS
                        if (!RecordTaskManager.hasPending()) {
                            GpmQualityReporter.reportScene("gpm_collect_gsdk_replay_process", 2)
                        }
                        RecordTaskManager.runNext()
                    }

                    // Cut fragments are removed once the editor output exists, even in DEBUG.
                    dataHolder.cutInfoList?.forEach { cut ->
                        ReplayMonitor.deleteFile(File(cut.outPath))
                    }
                }
            }
            .toList()
            .subscribe(obGenerateCreativeVideo)
    }

    /**
     * Server-side flow: fragments are uploaded, or the stored vids reused, and the server is told
     * to process them under the alias id. The returned query id goes to generateCreativeVideo,
     * which polls and downloads the results with 0.6 of the progress.
     */
    private fun doAIEditor(
        cutInfo: Observable<List<CutInfo>>,
        obGenerateCreativeVideo: SingleObserver<List<DownloadedVideo>>,
        callback: IProgressable
    ) {

        val obUploadVideo = cutInfo.flatMap {

            if (needProcess(UPLOAD_FRAGMENTS)) {
                uploadFragments(it, dataHolder.vcloudConfig!!)
            } else {
                Observable.just(dataHolder.vids)
            }

        }.observeOn(Schedulers.io())
            .flatMap {
                if (DEBUG) Timber.tag(TAG).w("uploadVids")
                appendProgress(callback, 0.1f)
                dataHolder.vids = it
                updateTaskHighlightStatus(UPLOAD_FRAGMENTS)
                // The next queued task starts once the fragments are uploaded, while the server
                // work for this one continues.
                RecordTaskManager.runNext()

                if (needProcess(NOTIFY_SERVER_PROCESS_VIDEOS)) {
                    notifyServerProcessVideos(
                        it, dataHolder.cutInfoList!!, dataHolder.extra ?: "", dataHolder.aliasId ?: "", true
                    )
                } else {
                    Observable.just(dataHolder.queryId)
                }

            }.doOnNext {
                // Stored so that a retry past NOTIFY_SERVER_PROCESS_VIDEOS can reuse the id.
                dataHolder.queryId = it
            }

        generateCreativeVideo(obUploadVideo, app, dataHolder, true, videoNet, ProgressForwarder(callback), 0.6f, obGenerateCreativeVideo)
    }

    /**
     * Builds one upload unit per vid, pairing vids[i] with cutInfoList[i] by position for its
     * unique name and priority, so the cut list must be at least as long as the vid list. The mode
     * code sent is 4 for PREVIEW and 2 for every other mode.
     */
    private fun notifyServerProcessVideos(
        vids: List<String>,
        cutInfoList: List<CutInfo>,
        extra: String,
        aliasId: String,
        isGenerateCreativeVideo: Boolean
    ): Observable<String> {
        val videoMode = when (userConfig.cutMode) {
            CutMode.AI -> 2
            CutMode.PREVIEW -> 4
            else -> 2
        }
        val units = vids.mapIndexed { index, it ->
            val priority = cutInfoList[index].priority
            VideoNet.UploadVideoUnit(it, cutInfoList[index].uniqueName, priority)
        }
        return videoNet.uploadVids(
            aliasId, isGenerateCreativeVideo, processTask.roundId, videoMode, extra, units)
    }

    /**
     * Shared tail of both server flows. Each id from obUploadVideo starts polling for processed
     * videos, and each result becomes a DownloadedVideo downloaded on the download thread. The
     * downloads pass through CleanupFunction and are collected into one list. Download timing,
     * size and failure kind are reported before the list reaches the subscriber on the main
     * thread.
     */
    private fun generateCreativeVideo(
        obUploadVideo: Observable<String>,
        app: Context,
        dataHolder: DataHolder,
        isGenerateCreativeVideo: Boolean,
        videoNet: VideoNet,
        callback: IProgressable,
        factor: Float,
        obGenerateCreativeVideo: SingleObserver<List<DownloadedVideo>>
    ) {
        // holder shared with the cleanup step, which reads the query id once it is known
        val queryiid = Ref.ObjectRef<String>()
        queryiid.element = ""
        // Start time used for process_duration in both reports.
        val processStartMs = System.currentTimeMillis()
        val downloadService = ModuleManager.getService(IDownloadService::class.java)
        // Used only as the use_gsdk_downloader value in the reports below.
        val isGsdkDownloader = ScreenRecordSettings.isUseGsdkDownloader() && downloadService != null
        @Suppress("CheckResult")
        obUploadVideo
            .flatMap { queryId ->
                ReplayMonitor.logDebug(
                    "generateCreativeVideo queryProcessedVideos queryId = " + queryId
                )
                // The uploaded fragments are no longer needed once a query id exists, so they are
                // deleted unless DEBUG.
                if (!DEBUG) {
                    dataHolder.cutInfoList?.forEach { cut ->
                        ReplayMonitor.deleteFile(File(cut.outPath))
                    }
                }
                queryiid.element = queryId
                if (needProcess(LOOP_QUERY)) {
                    // The service is started with the query id mapped to the round id before
                    // polling begins.
                    ScreenRecordService.start(app, mutableMapOf<String, String>(queryiid.element to processTask.roundId))
                    videoNet.queryProcessedVideosByQueryId(queryId, object : IProgressable {
                        override fun onProgress(progress: Float) {
                            // A finished poll commits factor times progress, while partial polls
                            // only display it. For AI with 0.3 committed, a poll of 0.5 shows 0.6,
                            // the final poll commits 0.9, and the success step adds the last 0.1.
                            if (progress == 1f) {
                                appendProgress(callback, progress * factor)
                            } else if (progress != 0f) {
                                addProgress(callback, progress * factor)
                            }
                        }
                    }, this)
                } else {
                    Observable.just(dataHolder.serverProcessDoneVideos)
                }
            }
            .flatMapIterable { results ->

                dataHolder.serverProcessDoneVideos = results
                // LOOP_QUERY is set after the results are stored, so a retry reuses
                // serverProcessDoneVideos.
                updateTaskHighlightStatus(LOOP_QUERY)
                if (needProcess(DOWNLOAD_VIDEO)) {
                    processTask.debugProcessMonitor(
                        "download",
                        processTask.percent
                    )
                }

                if (DEBUG) Timber.tag("DownloadWrapper").w("generateCreativeVideo video num = ${results.size}")

                results.map {
                    // URLs arrive Base64-encoded and are decoded into a String with the platform
                    // default charset.
                    val url = String(Base64.decode(it.url, Base64.DEFAULT))
                    if (DEBUG) Timber.tag(TAG).w("download url: $url")
                    // Each video is saved as <vid>.mp4 with its cover as <vid>.png in downloadDir,
                    // so two results with the same vid share paths.
                    DownloadedVideo(it.vid,
                        it.aid,
                        it.shareId,
                        url,
                        it.type,
                        File(downloadDir, "${it.vid}.mp4").absolutePath,
                        it.roundId,
                        it.coverUrl,
                        File(downloadDir, "${it.vid}.png").absolutePath
                    )
                }
            }
            .observeOn(Schedulers.from(downloadWorker))
            .flatMap {
                // Downloads run one after another on the single download thread, apart from the
                // processing worker.
                if (DEBUG) Timber.tag(TAG).w("download video")

                // Once DOWNLOAD_VIDEO has passed, the item is passed on unchanged.
                if (needProcess(DOWNLOAD_VIDEO)) {
                    DownloadWrapper.download(app.applicationContext, it, processTask.roundId, processTask)
                } else {
                    Observable.just(it)
                }
            }.flatMap(CleanupFunction<DownloadedVideo, ObservableSource<DownloadedVideo>>(app, queryiid))
            .toList()
            .doOnError {
                // Failure kinds: a ScreenRecordException reports 2 with its code. A
                // ProcessStatusException reports 3 when the task state is CLICK_PAUSE and 4
                // otherwise. Anything else reports 2 with -1.
                if (needProcess(DOWNLOAD_VIDEO)) {
                    val (type, reasonCode) = when (it) {
                        is ScreenRecordException -> 2 to it.code
                        is ProcessStatusException -> if (processTask.state == TaskState.CLICK_PAUSE) 3 to 0 else 4 to 0
                        else -> 2 to -1
                    }
                    // Elapsed time of the task, or 0 when the live data holds no value yet.
                    val roundElapseTime = processTask.elapsedLiveData.value ?: 0L
                    processTask.debugProcessMonitor(
                        "download",
                        type,
                        reasonCode,
                        use_gsdk_downloader = if (isGsdkDownloader) 1 else 0,
                        pure_download_duration = roundElapseTime,
                        process_duration = System.currentTimeMillis() - processStartMs)
                }
            }
            .doOnSuccess {
                if (needProcess(DOWNLOAD_VIDEO)) {
                    // Sums the downloaded file sizes; a failure on one file is logged and the
                    // remaining files still count.
                    var size = 0L
                    it.forEach { item ->
                        try {
                            size += File(item.localPath).length()
                        } catch (e: Exception) {
                            ReplayMonitor.logDebug("it1.localPath has error !", e)
                        }
                    }
                    val roundElapseTime = processTask.elapsedLiveData.value ?: 0L
                    processTask.debugProcessMonitor(
                        "download",
                        2,
                        download_video_size = size,
                        use_gsdk_downloader = if (isGsdkDownloader) 1 else 0,
                        pure_download_duration = roundElapseTime,
                        process_duration = System.currentTimeMillis() - processStartMs)
                }
                // Raised once the whole list succeeds, so a retry skips the downloads.
                updateTaskHighlightStatus(DOWNLOAD_VIDEO)
                // Only the creative-video path adds the final 0.1, but SUCCESS is set either way.
                // The scene is reported only when the task manager is not running.
                if (needProcess(SUCCESS)) {
                    // 只有在生成创意视频正常流程下才更新进度
                    if (isGenerateCreativeVideo) {
                        appendProgress(callback, 0.1f)
                    }
                    updateTaskHighlightStatus(SUCCESS)
                    if (!RecordTaskManager.running.get()) {
                        GpmQualityReporter.reportScene("gpm_collect_gsdk_replay_process", 2)
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(obGenerateCreativeVideo)

    }

    /**
     * Uploads the files of the given cuts with the cloud config and emits the ids returned, the
     * form stored in dataHolder.vids.
     */
    private fun uploadFragments(
        cutInfoList: List<CutInfo>,
        config: VideoNet.FetchVCloudConfigResponseData
    ): Observable<List<String>> {
        return Observable.just(cutInfoList).flatMap({
            if (DEBUG) Timber.tag(TAG).w("uploadVideos")
            val ksf = videoNet.uploadVideos(config, it.map { cut ->
                File(cut.outPath)
            }, null, UPLOAD_FRAGMENTS, processTask, this)
            ksf
        })
    }

    /**
     * Uploads a locally edited video for the alias held in dataHolder, creating a fresh progress
     * entry and mapping the upload fraction one to one into it. The upload ids then pass through
     * LocalEditorStatusFunction and UploadPairFunction. SaveSuccessConsumer or SaveErrorConsumer
     * reports the outcome on the main thread, each holding saveToServerCallback.
     */
    fun saveToServer(
        vcloudConfig: VideoNet.FetchVCloudConfigResponseData,
        aliasId: String?,
        videoPath: String,
        userConfig: Config,
        saveToServerCallback: SaveToServerCallback
    ) {
        // Built from the config passed in, not from the processor's own videoNet.
        val videoNet = VideoNet(userConfig)

        if (DEBUG) Timber.tag(TAG).w("save to server: $aliasId $videoPath")

        // Ref holders let the function objects below share the alias and share ids. They default
        // to empty strings when dataHolder has none.
        val aliasIdTemp = Ref.ObjectRef<String>()
        aliasIdTemp.element = dataHolder.aliasId ?: ""
        val shareIdTemp = Ref.ObjectRef<String>()
        shareIdTemp.element = dataHolder.shareId ?: ""
        val videoItem = ScreenRecordService.videoItems[aliasIdTemp.element]
        if (videoItem != null) {
            Timber.tag(TAG).w("aliasIdTemp: ${aliasIdTemp.element}")
            // Marks an already registered item as shown.
            videoItem.isShow = true
        }
        // No progress entry is created for an empty alias id.
        if (aliasIdTemp.element.isNotEmpty()) {
            ScreenRecordService.progressResults[aliasIdTemp.element] = ProgressResult()
        }
        @Suppress("CheckResult")
        videoNet.uploadVideos(
            vcloudConfig, listOf(
            File(videoPath)
        ), ProgressCallbackImpl(aliasIdTemp.element, 1f), null, processTask)
            .observeOn(Schedulers.io())
            .flatMap(
                LocalEditorStatusFunction<List<String>, ObservableSource<Pair<String, String>>>(
                    videoNet,
                    aliasIdTemp,
                    shareIdTemp,
                    this@PostRecordProcessor,
                    aliasId,
                    videoPath,
                    vcloudConfig,
                    saveToServerCallback
                )
            ).flatMap(
                UploadPairFunction<Pair<String, String>, ObservableSource<String>>(
                    videoNet,
                    this@PostRecordProcessor,
                    aliasId,
                    videoPath,
                    vcloudConfig,
                    saveToServerCallback
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SaveSuccessConsumer<String>(
                    aliasIdTemp,
                    shareIdTemp,
                    this@PostRecordProcessor,
                    aliasId,
                    videoPath,
                    vcloudConfig,
                    saveToServerCallback
                ),
                SaveErrorConsumer<Throwable>(
                    aliasIdTemp,
                    this@PostRecordProcessor,
                    aliasId,
                    videoPath,
                    vcloudConfig,
                    saveToServerCallback
                )
            )
    }

    /**
     * Uploads the PREVIEW remote fragments, then polls and downloads the server results through
     * generateCreativeVideo with 0.7 of the progress. With no remote fragments it reports error
     * -129999 to generateVideoCallback and returns.
     */
    fun saveRemoteFragments(
        app: Context,
        isGenerateCreativeVideo: Boolean,
        subscriber: SingleObserver<List<DownloadedVideo>>,
        generateVideoCallback: GenerateVideoCallback,
    ) {

        if (dataHolder.remoteCutInfoList == null || (dataHolder.remoteCutInfoList?.size == 0)) {
            generateVideoCallback.onResult(GenerateVideoResult(ScreenRecordError(-129999, extraErrorCode = -1)))
            return
        }

        // A fresh upload resets committed progress and fetches a new cloud config rather than
        // using dataHolder.vcloudConfig.
        val obUploadVideo = if (needProcess(UPLOAD_FRAGMENTS)) {
            cleanProgress()
            VideoNet.request.fetchVCloudConfig().subscribeOn(Schedulers.io()).flatMap {
                uploadFragments(dataHolder.remoteCutInfoList!!, it.data).doOnNext {
                    dataHolder.vids = it
                    updateTaskHighlightStatus(UPLOAD_FRAGMENTS)
                }
            }
        } else {
            Observable.just(dataHolder.vids)
        }.observeOn(Schedulers.io())
            .flatMap {
                if (needProcess(NOTIFY_SERVER_PROCESS_VIDEOS)) {
                    notifyServerProcessVideos(
                        it, dataHolder.remoteCutInfoList!!, dataHolder.extra ?: "", dataHolder.aliasId ?: "", isGenerateCreativeVideo
                    )
                } else {
                    // A retry past NOTIFY_SERVER_PROCESS_VIDEOS reuses the stored id, which must
                    // then be non-null.
                    Observable.just(dataHolder.uploadId!!)
                }
            }.doOnNext {
                // Here the server's id is kept in uploadId, not in queryId as in the AI flow.
                // FilterPredicate, built from isGenerateCreativeVideo, decides which ids go on to
                // polling.
                dataHolder.uploadId = it
            }.filter(FilterPredicate<String>(isGenerateCreativeVideo))

        val videoNet = VideoNet(userConfig)
        // generateVideoCallback serves as the progress callback of the polling step.
        generateCreativeVideo(obUploadVideo, app, dataHolder, isGenerateCreativeVideo, videoNet, generateVideoCallback, 0.7f, subscriber)
    }

    /** The files one processing run left behind, deleted when its task is removed. */
    data class ProcessResult(
        val muxedFile: File?,
        val rawFragments: List<File>?,
        val cutFragments: List<File>?,
        val finalVideoPath: String?
    )

    /**
     * Shared by every processor: directories, constants and the two single-thread executors.
     */
    @Keep
    companion object {
        const val ROOT_DIR = "post_record"

        const val MUXED_MP4_PREFIX = "muxed_screen_record"

        const val AUDIO_VIDEO_SS = "0:0:0.500"
        private const val DOWNLOAD_DIR = "g_download"
        private const val VE_RESULT_DIR = "g_ve_result"
        const val OUT_WAV_PREFIX = "out_wav"
        const val CUT_DIR = "cut"

        /**
         * Read once, when the companion is initialised.
         */
        val DEBUG = ScreenRecordService.isDebug()
        const val TAG = "PostRecordProcessor"

        /**
         * Null until initDirs runs. process and setKeyMoments dereference cutDir and resultDir
         * with !!, so initDirs must come first.
         */
        var rootDir: File? = null
        var cutDir: File? = null
        var downloadDir: File? = null
        var resultDir: File? = null
        /**
         * One processing thread and one download thread serve all instances.
         */
        val worker = Executors.newSingleThreadExecutor(WorkerThreadFactory)
        val downloadWorker = Executors.newSingleThreadExecutor(DownloadThreadFactory)

        /**
         * rootDir and cutDir go under parentDir, while downloads and editor results go under the
         * app's external DCIM files directory. mkdir creates one level only and its result is
         * ignored, so each parent must already exist.
         */
        fun initDirs(app: Application, parentDir: File) {
            rootDir = File(parentDir, ROOT_DIR).apply {
                mkdir()
            }
            cutDir = File(rootDir, CUT_DIR).apply {
                mkdir()
            }
            downloadDir = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), DOWNLOAD_DIR).apply {
                mkdir()
            }
            resultDir = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), VE_RESULT_DIR).apply {
                mkdir()
            }
        }
        /**
         * Code of a ScreenRecordException's error, or ErrorCode2.OTHER_ERROR's code for any other
         * or null throwable.
         */
        fun getPostProcessErrorCode(
            throwable: Throwable?
        ): Int {
            return (throwable as? ScreenRecordException)?.error?.code ?: ErrorCode2.OTHER_ERROR.code
        }

        /**
         * Reason code of a ScreenRecordException, or -1 otherwise.
         */
        fun getPostProcessReasonCode(
            throwable: Throwable?
        ): Int {
            return (throwable as? ScreenRecordException)?.code ?: -1
        }

        /**
         * The msg of a ScreenRecordException, otherwise the throwable's message, or an empty
         * string when there is none.
         */
        fun getPostProcessErrorMsg(
            throwable: Throwable?
        ): String {
            return if (throwable is ScreenRecordException) {
                throwable.msg
            } else {
                throwable?.message ?: ""
            }
        }

        /**
         * A ScreenRecordException's own GSDKError. Any other throwable is wrapped as
         * ScreenRecordError -129999 with its message, written as cause: null when the throwable or
         * its message is null.
         */
        fun getPostProcessGSDKError(
            throwable: Throwable?
        ): GSDKError {
            return if (throwable is ScreenRecordException) {
                throwable.gsdkError
            } else {
                ScreenRecordError(
                    -129999,
                    additionalInfo = "cause: ${throwable?.message}"
                )
            }
        }
    }
}
