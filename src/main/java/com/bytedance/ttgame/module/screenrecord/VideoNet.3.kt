package com.bytedance.ttgame.module.screenrecord

import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.google.gson.Gson
import gsdk.impl.screenrecord.CutModeConverter
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ReplayVideoTask
import gsdk.impl.screenrecord.ScreenRecordSettings
import gsdk.impl.screenrecord.VideoUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * All endpoints share one Retrofit instance, built once when the companion object first loads. It
 * uses the base URL `ChannelConstants.GSDK_SERVER_URL`.
 */
class VideoNet {

    companion object {
        val mainHandler = Handler(Looper.getMainLooper())

        //网络相关
        private val retrofit: IRetrofit =
            ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(
                ChannelConstants.GSDK_SERVER_URL
            )
        val request: Request = retrofit.create(Request::class.java)
    }

    /**
     * Only the `Config` constructor sets this. On an instance made with the no-arg constructor,
     * any method that reads it throws `UninitializedPropertyAccessException`.
     */
    private lateinit var userConfig: Config

    constructor()

    constructor(userConfig: Config) : this() {
        this.userConfig = userConfig
    }

    /**
     * 将配置文件json上传至服务器
     */
    fun uploadCpJson2(
        cpJson: String,
        videoPath: String,
        roundId: String,
        processTask: RecordTask? = null
    ): Observable<AiBuildInfoList> {
        val aStart = System.currentTimeMillis()
        processTask?.debugProcessMonitor("check", 0)

        ReplayMonitor.reportScreenrecordDebug("upload_json", -1, extra = "cpJson sz: ${cpJson.length}")
        RecordReporter.startCutInfo()
        val mapBase = mutableMapOf<String, String>()

        mapBase["cp_json"] = cpJson

        // Maps the local cut mode to the server's code: CLIENT is 1, AI is 0 and PREVIEW is 2. Any
        // other mode is sent as -1.
        val aiProcessType = when (userConfig.getCutMode()) {//服务器的剪切模式
            CutMode.CLIENT -> "1"
            CutMode.AI -> "0"
            CutMode.PREVIEW -> "2"
            else -> "-1"
        }
        mapBase["ailab_process_type"] = aiProcessType

        val videoParams = VideoUtils.probeVideoInfo(videoPath)

        // If probing fails, `videoParams` is null and both sizes are sent as the text "null".
        mapBase["video_width"] = videoParams?.width.toString()
        mapBase["video_height"] = videoParams?.height.toString()

        val uniqueId = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId

        mapBase["sdk_open_id"] = uniqueId
        mapBase["server_id"] = userConfig.serverId.toString()
        mapBase["role_id"] = userConfig.roleId ?: ""
        mapBase["round_id"] = roundId

        // `doOnError` only reports the failure, so the error still reaches the subscriber. On
        // success, the query id from the response is stored on the task for later reporting.
        return request.uploadCpJson(mapBase).doOnError { t ->
            processTask?.debugProcessMonitor("check", "cp_json_uploadTime(ms)" to System.currentTimeMillis() - aStart)
            processTask?.debugProcessMonitor(
                "check",
                "cp_json_error" to (if (t is WrappedException) t.msg else t.message)
            )

            RecordReporter.cutInfoReportFail(processTask?.videoDetails?.queryId, t, System.currentTimeMillis() - aStart)
        }.flatMap { resp ->
            processTask?.debugProcessMonitor("check", "cp_json_uploadTime(ms)" to (System.currentTimeMillis() - aStart))
            RecordReporter.cutInfoReportSuccess(processTask?.videoDetails?.queryId, System.currentTimeMillis() - aStart)
            processTask?.debugProcessMonitor("query_id", resp.queryId)
            processTask?.appLogInfo?.queryId = resp.queryId
            Observable.just(resp)
        }
    }

    /**
     * 下载轻量剪辑资源，建议游戏提前下载
     * @param resPath String
     */
    fun downloadResources(resPath: String) {
        val f = File(resPath)
        if (!f.exists()) f.mkdirs()

        var localUpdated = 0L

        // Holds the `updatedAt` of the last complete download. Resources are fetched only when the
        // remote value is strictly greater, or when the file is missing or unparsable, which
        // counts as 0.
        val ts = File(resPath, "timestamp.txt")
        request.editorResources()
            .filter {
                Logging.i(TAG, "editorResources: $it")
                localUpdated = if (ts.exists()) {
                    ts.readText().toLongOrNull() ?: 0
                } else 0
                // A non-zero status drops the response, so nothing is downloaded and the stream
                // completes quietly.
                if (it.status != 0) false
                else if (it.updatedAt > localUpdated) true
                else {
                    Logging.i(
                        FileDownloadFlow.TAG,
                        "editor res, same ver, ignore download remote[${it.updatedAt}], loc[$localUpdated]"
                    )
                    false
                }
            }.flatMap { t2 ->
                localUpdated = t2.updatedAt
                Observable.fromIterable(t2.editorResources).flatMap { resource ->
                    val f = File(f, resource.fileName)
                    val targetName = File(f.parentFile, resource.fileName + ".tmp")

                    Logging.i(TAG, "editorResources 01: $resource")
                    // Rejects resource names that resolve outside `resPath`, such as "../x". The
                    // whole stream then fails and the timestamp stays unchanged.
                    if (!isWithinDir(File(resPath), f)) {
                        Logging.e(TAG, "downloadSdkResources 02: invalid file name ${resource.fileName}")
                        Observable.error<Boolean>(RecordTaskError(ErrorCode.DOWNLOAD_SDK_RESOURCE_FAIL))
                    } else Observable.create<Boolean> { subs ->
                        val downloadTask = DownloadTask()
                        downloadTask.downloadUrl = resource.url
                        downloadTask.path = targetName.parent
                        downloadTask.targetFileName = targetName.name

                        // Removes a leftover temp file from an earlier attempt so the download
                        // starts fresh.
                        if (targetName.exists()) {
                            targetName.delete()
                        }
                        val actualTargetId = AbDownloader.download(downloadTask, object :
                            DownloadManager.OnDownloadListener {
                            override fun onSuccess(targetPath: String, length: Long, cost: Long, speed: Long) {
                                Logging.i(TAG, "downloadSdkResources 03: $targetPath, $length")

                                // The file is downloaded under a ".tmp" name and renamed to its
                                // final name only after the MD5 matches. A corrupt file therefore
                                // never sits at the real name.
                                if (!verifyMd5Hex(targetPath, resource.md5)) {
                                    Logging.e(TAG, "downloadSdkResources 04: md5 fail ")
                                    subs.onError(RecordTaskError(ErrorCode.MD5_FAIL))
                                    targetName.delete()
                                } else {
                                    targetName.renameTo(f)
                                    subs.onNext(true)
                                    subs.onComplete()
                                }
                            }

                            override fun onFailed(retcode: Int, msg: String) {
                                Logging.e(TAG, "downloadSdkResources 05: $retcode, $msg")
                                subs.onError(RecordTaskError(ErrorCode.DOWNLOAD_SDK_RESOURCE_FAIL))
                            }
                        }, MAIN_DOWNLOAD_TASK_ID)

                        Logging.i(TAG, "downloadSdkResources 05: $actualTargetId")
                    }
                }.doOnComplete {
                    // Runs only if every resource succeeded. After any failure the old timestamp
                    // remains, so the next call downloads everything again.
                    ts.writeText("$localUpdated")
                }
            }
            .subscribeOn(Schedulers.from(PostRecordProcessor.downloadWorker))
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Boolean) {

                }

                override fun onError(e: Throwable) {
                    Logging.e(TAG, "editor sdk res all fail.", e)
                }

                override fun onComplete() {
                    Logging.i(TAG, "editor sdk res all download.")
                }

            })
    }

    /**
     * Compares canonical paths so that ".." and symlinks are resolved first. The trailing
     * separator stops sibling directories from matching: with base "/data/res", "/data/res2/a"
     * fails because it lacks the "/data/res/" prefix. The directory itself also fails.
     */
    private fun isWithinDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        val filePath = file.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath.startsWith(prefix)
    }

    /**
     * 轻量剪辑，查询素材(特效等)是否上传完毕
     */

    fun queryLocalEditorStatus(aliasId: String, vid: String, roundId: String): Observable<String> {
        return request.asyncLocalEditorStatus(
            mutableMapOf(
                "alias_id" to aliasId,
                "vid" to vid,
                "sdk_open_id" to ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId,
                "server_id" to userConfig.serverId.toString(),
                "role_id" to (userConfig.roleId ?: ""),
                "round_id" to roundId
            )
        ).flatMap {
            Logging.i(TAG, "queryLocalEditorStatus: $it")
            // Only status 0 counts as success. Its `status_msg` is passed on, and any other status
            // becomes an error.
            if (it.status == 0) {
                Observable.just(it.status_msg)
            } else {
                Observable.error { Throwable("status code error") }
            }
        }
    }

    /**
     *
     *  上传待合并爆点信息
     * @param roundId String
     */
    fun uploadVids2(
        aliasId: String,
        isGenerateRemoteDirectly: Boolean,
        roundId: String,
        type: Int,
        extra: String,
        videoInfos: List<UploadVideoUnit>
    ): Observable<String> {
        ReplayMonitor.reportScreenrecordDebug(
            "upload_vids", -1,
            extra = "roundId: $roundId, type: $type, extra: $extra, videoInfos: $videoInfos"
        )
        RecordReporter.startRemoteEdit()

        val mapBase = mutableMapOf<String, String>()
        mapBase["app_id"] = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId
        mapBase["sdk_open_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
        mapBase["server_id"] = userConfig.serverId.toString()
        mapBase["role_id"] = userConfig.roleId ?: ""
        mapBase["round_id"] = roundId
        // Part and collection counts are always sent as "0". The clips are described only by the
        // JSON in `video_infos`.
        mapBase["part_count"] = "0"
        mapBase["collection_count"] = "0"
        mapBase["video_infos"] = Gson().toJson(videoInfos)
        mapBase["highlight_process_type"] = "$type"
        mapBase["extra"] = extra
        mapBase["alias_id"] = aliasId
        mapBase["is_generate_remote_directly"] = "$isGenerateRemoteDirectly"

        return request.uploadVids(mapBase).flatMap {
            Logging.i(TAG, "uploadVid ret: $it")
            // A non-zero `code` becomes an error that carries the code and message. Success yields
            // the server's query id.
            if (it.code != 0) {
                Observable.error { Throwable("status code error: code${it.code} msg:${it.message}") }
            } else
                Observable.just(it.data.queryId)
        }
    }

    /**
     * 游戏主动查状态
     * @param queryId String
     */
    fun queryProcessedVideosByQueryId(
        queryId: String,
        progressable: IProgressable?,
        processor: PostRecordProcessor? = null
    ): Observable<MutableList<ProcessedVideos>> {
        ReplayMonitor.reportScreenrecordDebug("event_query", -1, extra = "queryId: $queryId")
        val start = System.currentTimeMillis()
        // Replay tasks always use cut mode type 3. Other tasks derive it from the user config.
        val cutMode = if (processor?.processTask is ReplayVideoTask) {
            3
        } else {
            CutModeConverter.toCutModeType(userConfig)
        }

        RecordReporter.startRemoteStatus()

        // 轮询过程中共享的查询次数与结束状态
        val queryCount = Ref.IntRef()
        val isSuccess = Ref.BooleanRef()
        val isFailed = Ref.BooleanRef()
        val isFinished = Ref.BooleanRef()

        // `repeatWhen` re-subscribes to the query to poll again.
        return request.queryProcessedVideos(queryId)
            .repeatWhen(QueryDelayFunction(processor, cutMode, progressable, start))
            .takeUntil(Predicate<ProcessedVideosResponse> {
                isSuccess.element || isFailed.element || isFinished.element
            })
            .filter(
                QueryContinuePredicate(
                    queryCount, isSuccess, isFailed, isFinished, processor, cutMode, progressable, start
                )
            )
            .flatMap(VideoListMapper(isFinished, isSuccess, queryCount, processor, cutMode, progressable, start))
    }

    /**
     * 查询已经剪辑好的视频
     */

    fun queryProcessedVideosByAliasId(aliasId: String, progressable: IProgressable?): Observable<MutableList<ProcessedVideos>> {
        ReplayMonitor.reportScreenrecordDebug("event_query", -1, extra = "aliasId: $aliasId")
        RecordReporter.startRemoteStatus()

        // Shared with the mapper for this single query.
        val isHandled = Ref.BooleanRef()

        return request.queryProcessedVideo(aliasId)
            .flatMap(ProcessedVideosMapper(isHandled, progressable))
    }

    /**
     * 上传录制的视频至vcloud
     */
    fun uploadVideos(
        config: FetchVCloudConfigResponseData,
        files: List<File>,
        progressable: IProgressable? = null,
        stage: RecordTask.TaskStage? = null,
        processTask: RecordTask,
        processor: PostRecordProcessor? = null
    ): Observable<List<String>> {
        val useSdkV2 = ScreenRecordSettings.isUseUploadSdkV2()
        ReplayMonitor.reportScreenrecordDebug(
            "upload_videos", -1,
            extra = "config: $config, files: $files", upload = if (useSdkV2) 1 else 0
        )

        // The start time is taken when this method is called, not when the observable is
        // subscribed.
        val start = System.currentTimeMillis()
        processTask.debugProcessMonitor("upload", processTask.stageValue())
        RecordReporter.startVideoUpload()
        // Nothing uploads until subscription, because `Observable.create` runs `UploadSource` once
        // per subscriber.
        return Observable.create(
            UploadSource(
                files,
                stage,
                processor,
                if (useSdkV2) 1 else 0,
                processTask,
                useSdkV2,
                config,
                start,
                progressable
            )
        )

    }

    /**
     * 标记列表已经展示
     * @param roundId String
     */
    fun reportShowOnVideoList(roundId: String): Observable<String> {
        ReplayMonitor.reportScreenrecordDebug("show_on_video_list", -1)
        val mapBase = mutableMapOf<String, String>()

        mapBase["sdk_open_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
        mapBase["server_id"] = userConfig.serverId.toString()
        mapBase["role_id"] = userConfig.roleId ?: ""
        mapBase["round_id"] = roundId

        return request.showOnVideoList(mapBase).flatMap { resp ->
            Logging.i(TAG, "showOnVideoList: code $resp")
            // Only code 0 succeeds, and it returns the server's query id.
            if (resp.code == 0) {
                Observable.just(resp.data.queryId)
            } else Observable.error { Throwable("code=${resp.code}, msg=${resp.message}") }

        }
    }

    interface Callback2 {
        fun onProgress(progress: Float)
        fun onSuccess(paths: List<String>)
        fun onFail(err: Long, isInterrupt: Boolean = false)
    }
}
