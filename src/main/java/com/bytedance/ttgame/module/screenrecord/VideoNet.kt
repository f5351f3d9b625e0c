/*
 * Sends the screen-record module's server requests and uploads recorded video files to cloud
 * storage. Each request method builds a form map from the stored Config and server ids, calls the
 * Request proxy shared through the companion, and uses a mapper object to turn the reply into a
 * value or an error. Status polling and resource download keep their state in Ref holders that
 * several stream operators read and write. File uploads go through MultiUploadState with
 * TTVideoUploader or ConcurrentUploadState with BDVideoUploader. Both track one id per file and
 * use an AtomicBoolean so that notifications after the first failure are dropped. Methods that
 * read userConfig need the constructor that takes a Config.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService
import com.bytedance.ttgame.module.screenrecord.download.DownloadManager
import com.ss.ttuploader.UploadEventManager
import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.Log2
import gsdk.impl.screenrecord.ScreenRecordException
import gsdk.impl.screenrecord.VideoUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import kotlin.jvm.internal.Ref
import timber.log.Timber
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.google.gson.annotations.SerializedName
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordSettings
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import okhttp3.MultipartBody
import java.util.concurrent.TimeUnit
import android.os.Handler
import com.bytedance.ttgame.main.internal.INetService
import android.os.Looper
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.google.gson.Gson
import gsdk.impl.screenrecord.CutModeConverter
import gsdk.impl.screenrecord.ReplayVideoTask
import io.reactivex.schedulers.Schedulers
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener
import java.util.concurrent.atomic.AtomicBoolean
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import com.ss.bduploader.UploadEventManager as BDUploadEventManager
import java.util.LinkedList
import org.json.JSONException
import androidx.annotation.Keep
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.ttgame.module.screenrecord.api.ResponseData
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VideoNet(
    private val netService: INetService? = null,
) {


    /**
     * Created once, on the first use of the companion. The retrofit is bound to
     * ChannelConstants.GSDK_SERVER_URL, so every VideoNet instance shares one Request proxy. The
     * `!!` throws at that first use if no IRetrofitService is registered with ModuleManager.
     * mainHandler posts to the main looper.
     */
    companion object {
        val mainHandler = Handler(Looper.getMainLooper())

        //网络相关
        private val retrofit: IRetrofit =
            ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(
                ChannelConstants.GSDK_SERVER_URL
            )
        /**
         * The request methods of this class all go through this one proxy, and the paths declared
         * in Request are resolved against the base URL above.
         */
        val request: Request = retrofit.create(Request::class.java)
    }

    /**
     * Only the secondary constructor sets this. uploadCpJson, queryLocalEditorStatus, uploadVids,
     * reportShowOnVideoList, getAliasIdByVid and the non-replay branch of
     * queryProcessedVideosByQueryId read it. On an instance built with the primary constructor
     * they throw UninitializedPropertyAccessException.
     */
    private lateinit var userConfig: Config


    /**
     * Delegates to the primary constructor, so netService stays null, and then stores the config
     * that the request builders read.
     */
    constructor(userConfig: Config) : this() {
        this.userConfig = userConfig
    }

    /**
     * 将配置文件json上传至服务器
     */
    fun uploadCpJson(
        cpJson: String,
        videoPath: String,
        roundId: String,
        processTask: RecordTask? = null
    ): Observable<AiBuildInfoList> {
        // The start time is passed to ErrorReporter and UploadJsonMapper together with
        // processTask.
        val aStart = System.currentTimeMillis()
        processTask?.debugProcessMonitor("check", 0)

        // Only the length of the JSON goes into the debug report, not its content.
        ReplayMonitor.reportScreenrecordDebug("upload_json", -1, extra = "cpJson sz: ${cpJson.length}")
        RecordReporter.startCutInfo()
        val mapBase = mutableMapOf<String, String>()

        mapBase["cp_json"] = cpJson

        // A CutMode without its own branch reaches the server as "-1". A new mode therefore needs
        // a branch here before the server can tell it apart.
        val aiProcessType = when (userConfig.cutMode) {//服务器的剪切模式
            CutMode.CLIENT -> "1"
            CutMode.AI -> "0"
            CutMode.PREVIEW -> "2"
            else -> "-1"
        }
        mapBase["ailab_process_type"] = aiProcessType

        // If probing returns null, the safe calls yield null and toString() turns it into the text
        // "null", which the server then receives as width and height.
        val videoParams = VideoUtils.probeVideoInfo(videoPath)

        mapBase["video_width"] = videoParams?.width.toString()
        mapBase["video_height"] = videoParams?.height.toString()

        // The `!!` throws a NullPointerException if IGameSdkConfigService is not registered. The
        // other request builders here send this same id as sdk_open_id.
        val uniqueId = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId

        mapBase["sdk_open_id"] = uniqueId
        mapBase["server_id"] = userConfig.serverId.toString()
        // A null roleId is sent as an empty string rather than left out, so the role_id key is
        // always present in the form.
        mapBase["role_id"] = userConfig.roleId ?: ""
        mapBase["round_id"] = roundId

        // `doOnError` only reports the failure, so the error still reaches the subscriber. On
        // success, the build info of the response is passed on.
        return request.uploadCpJson(mapBase)
            .doOnError(ErrorReporter(processTask, aStart))
            .flatMap(UploadJsonMapper(processTask, aStart))
    }

    /**
     * 下载轻量剪辑资源，建议游戏提前下载
     * @param resPath String
     */
    fun downloadResources(resPath: String) {
        // The directory and its parents are created before any network call, so the timestamp file
        // and res.zip can be written into it later.
        val resDir = File(resPath)
        if (!resDir.exists()) resDir.mkdirs()

        // Holds the timestamp of the last complete download. The resource zip is fetched only
        // when the server's timestamp is strictly greater, or when the file is missing.
        val timestampFile = File(resPath, "timestamp.txt")
        // The freshness predicate fills this holder with the server's timestamp, and the
        // downloader reads it after a successful unzip. Sharing one holder lets the later step
        // record exactly the value that the earlier step compared.
        val remoteTimestamp = Ref.LongRef()
        // subscribeOn puts the request on PostRecordProcessor.downloadWorker. A reply that fails
        // the predicate just completes the stream, and DownloadObserver does nothing on
        // completion. Any error ends in its onError, which removes res.zip.
        request.getEditorResource()
            .filter(EditorResFreshnessPredicate(remoteTimestamp, timestampFile))
            .flatMap(EditorResDownloader(resDir, timestampFile, remoteTimestamp))
            .subscribeOn(Schedulers.from(PostRecordProcessor.downloadWorker))
            .subscribe(DownloadObserver(resDir, File(resDir, "res.zip")))
    }

    /**
     * Canonical paths resolve `..` segments and symbolic links before the comparison. The
     * separator is added to the base so that, for example, /data/res2/a.png is not taken to be
     * inside /data/res, because the prefix tested is /data/res/.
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
        // Only code 0 counts as success. Its message is passed on, and any other code becomes an
        // error.
        ).flatMap(AsyncStatusMapper)
    }

    /**
     *
     *  上传待合并爆点信息
     * @param roundId String
     */
    fun uploadVids(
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
        mapBase["part_count"] = "0"
        mapBase["collection_count"] = "0"
        // Gson writes each UploadVideoUnit with its SerializedName keys, for example
        // [{"vid":"v1","unique_name":"a","priority":0}].
        mapBase["video_infos"] = Gson().toJson(videoInfos)
        mapBase["highlight_process_type"] = "$type"
        mapBase["extra"] = extra
        mapBase["alias_id"] = aliasId
        // The Boolean is sent as the text "true" or "false", and type above is sent as its decimal
        // text in the same way.
        mapBase["is_generate_remote_directly"] = "$isGenerateRemoteDirectly"

        // Anything but success becomes an error that carries the code and message. Success yields
        // the server's upload id, which later queries use.
        return request.uploadVids(mapBase).flatMap(ExtractUploadId)
    }

    /**
     * 游戏主动查状态
     * @param queryId String
     */
    fun queryProcessedVideosByQueryId(
        queryId: String,
        progressable: IProgressable?,
        processor: PostRecordProcessor? = null
    ): Observable<List<ProcessedVideos>> {
        ReplayMonitor.reportScreenrecordDebug("event_query", -1, extra = "queryId: $queryId")
        val start = System.currentTimeMillis()
        // A ReplayVideoTask always gives cut mode 3, and any other task takes the value
        // CutModeConverter derives from userConfig. The value goes to QueryDelayFunction's
        // debugProcessMonitor call and to the predicate and the list mapper.
        val cutMode = if (processor?.processTask is ReplayVideoTask) {
            3
        } else {
            CutModeConverter.toCutModeType(userConfig)
        }

        RecordReporter.startRemoteStatus()

        // 轮询过程中共享的查询次数与结束状态
        val queryCount = Ref.IntRef()
        // These three flags and queryCount are created for each call and shared by reference
        // between takeUntil, the filter and VideoListMapper. QueryContinuePredicate receives them
        // by position, so isSuccess, isFailed and isFinished bind to its finished, allProcessing
        // and stateChanged parameters.
        val isSuccess = Ref.BooleanRef()
        val isFailed = Ref.BooleanRef()
        val isFinished = Ref.BooleanRef()

        // repeatWhen subscribes to the status request again each time the previous request
        // completes, after the delay that QueryDelayFunction adds. takeUntil hands each reply
        // downstream before testing it, so the filter has already updated the flags for that same
        // reply. The reply that sets a flag is therefore the last one polled and the one that
        // reaches VideoListMapper. Replies that set no flag are dropped by the filter.
        return request.queryProcessedVideos(queryId)
            .repeatWhen(QueryDelayFunction(processor, cutMode, progressable, start))
            .takeUntil(Predicate<ProcessedVideosResponse> {
                // Any one flag ends polling, and no flag is reset within a call.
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

    fun queryProcessedVideosByAliasId(aliasId: String, progressable: IProgressable?): Observable<List<ProcessedVideos>> {
        ReplayMonitor.reportScreenrecordDebug("event_query", -1, extra = "aliasId: $aliasId")
        RecordReporter.startRemoteStatus()

        // A fresh holder for each call. ProcessedVideosMapper sets it when the reply has no videos
        // or its first video failed conversion, and the flag then decides between emitting an
        // error and emitting the list.
        val isHandled = Ref.BooleanRef()

        // Unlike the query-id variant, this sends one request with no repeat. A video still in
        // progress comes back as a list with its progress instead of being polled again.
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
        // Read once per call. The same choice is passed to UploadSubscriber both as a Boolean and
        // as the 1/0 type code, and to the debug report as typeCode.
        val useSdkV2 = ScreenRecordSettings.isUseUploadSdkV2()
        ReplayMonitor.reportScreenrecordDebug(
            "upload_videos", -1,
            extra = "region: ${config.region}, host: ${config.hostName}, files: $files", typeCode = if (useSdkV2) 1 else 0
        )

        val start = System.currentTimeMillis()
        processTask.debugProcessMonitor("upload", processTask.stage.ordinal)
        RecordReporter.startVideoUpload()
        // Observable.create runs UploadSubscriber once for each subscription. Nothing is uploaded
        // before a subscriber arrives, and subscribing twice starts two uploads.
        return Observable.create(
            UploadSubscriber(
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

        // Only code 0 succeeds, and it returns the server's upload id.
        return request.showOnVideoList(mapBase).flatMap(ShowOnVideoListMapper)
    }

    /** One uploaded fragment in the video_infos list sent to the server. */
    data class UploadVideoUnit(
        @SerializedName("vid") val vid: String,
        @SerializedName("unique_name") val name: String,
        @SerializedName("priority") val priority: Int
    )

    /** The upload id the server gives a round shown on the video list. */
    data class OnlineResponse(val upload_id: String)

    /**
     * A reply with only a code and a message, used as the body type of requestSession.
     */
    data class SampleResponse(val code: Int, val message: String)

    /**
     * Progress arrives as a fraction from 0 to 1, because the listeners scale the SDK's percent by
     * 0.01. onFail carries the uploader's error code, or 0 with isInterrupt true when the
     * processing task has left PROCESS. onSuccess receives the ids in file order.
     */
    interface Callback2 {
        fun onProgress(progress: Float)
        fun onSuccess(paths: List<String>)
        fun onFail(err: Long, isInterrupt: Boolean = false)
    }


    /**
     * Sends the vid with the round and the user's ids to local_upload. The result is the reply's
     * LocalUploadResponse, which carries the upload host, url info, aliasId and shareId.
     */
    fun getAliasIdByVid(vid: String, roundId: String): Observable<LocalUploadResponse> {
        ReplayMonitor.reportScreenrecordDebug("get_alias_id", -1)
        val requestMap = mutableMapOf<String, String>()
        requestMap["sdk_open_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
        requestMap["server_id"] = userConfig.serverId.toString()
        requestMap["role_id"] = userConfig.roleId.orEmpty()
        requestMap["round_id"] = roundId
        requestMap["vid"] = vid

        // A response without data becomes an error (LocalUploadMapper).
        return request.localUpload(requestMap)
            .flatMap(LocalUploadMapper)
    }


    /**
     * 获取用于使用上传SDK的auth信息
     * */
    fun getVesdkAuthParam(): Observable<VESDKAuthParamResponseData> {
        ReplayMonitor.reportScreenrecordDebug("get_vesdk_auth_param", -1)

        // Only from_module is sent. It travels as a query parameter because getVESDKAuthParam is a
        // GET with @QueryMap.
        val requestMap = mutableMapOf<String, Any>()
        requestMap["from_module"] = "VE"
        // doOnError comes before flatMap, so AuthParamErrorConsumer reports only failures of the
        // request itself. Server codes that AuthParamMapper turns into errors are reported by the
        // mapper.
        return request.getVESDKAuthParam(requestMap)
            .doOnError(AuthParamErrorConsumer)
            .flatMap(AuthParamMapper)
    }


    /**
     * 用来管理单次多文件上传的状态
     * 所有文件的上传结果通过内部的 array 记录
     * */
    class MultiUploadState(
        val vcloudConfig: FetchVCloudConfigResponseData?,
        val files: List<File>,
        val inCb: Callback2,
        val roundId: String,
        val processor: PostRecordProcessor?,
    ) {
        // 上传结果
        var uploaderResults = Array(files.size) { "" }
            /**
             * One slot per file, in the order of files, where an empty string means the file has
             * no video id yet. The setter is private, so only performUpload can swap in the cached
             * array.
             */
            private set
        /**
         * Counts files that already had an id plus uploads that have finished, and reaching
         * files.size triggers inCb.onSuccess. performUpload's success lambda and
         * SingleUploadSuccessHandler both update it while holding this state object's monitor.
         */
        var completedCount = 0

        // 需要启动的上传器
        private val activeUploaders = mutableListOf<TTVideoUploader>()

        // 只会触发一次错误回调
        var failed: AtomicBoolean = AtomicBoolean(false)
            /**
             * Every listener shares this flag. Once it is set, onNotify drops further success,
             * progress and error notifications. The compareAndSet in onError lets only the first
             * error reach inCb.
             */
            private set

        /**
         * 开始上传
         * */
        fun performUpload() {
            // 如果 cache 不为空，那么继续使用这一个cache
            processor?.dataHolder?.uploaderResults?.let {
                // Reuses the ids saved by an earlier interrupted run, so removeFinished skips
                // files that already have one. Results are indexed by file position, so the cached
                // array needs one slot for each file.
                uploaderResults = it
            }

            // One uploader per file is built, in file order, before any of them starts.
            // removeFinished relies on activeUploaders having this same order as files.
            files.forEachIndexed { index, rawFile ->
                val timeMillis = System.currentTimeMillis()
                val uploader = createUploader(rawFile, UploadListener(
                    failed,
                    onSuccess = {
                        if (rawFile.exists()) {
                            // The local file is deleted as soon as its upload succeeds, before its
                            // id is stored.
                            rawFile.delete()
                        }
                        synchronized(this@MultiUploadState) {
                            // The write happens under the state's lock because each uploader's
                            // listener notifies on its own. The count check and the success call
                            // share the block, so onSuccess fires once. With three files, the
                            // third stored id brings completedCount to 3, and all three ids go out
                            // in file order.
                            uploaderResults[index] = it
                            completedCount++
                            if (completedCount == files.size) {
                                inCb.onSuccess(uploaderResults.toList())
                            }
                        }
                    },
                    onError = {
                        Timber.tag("VideoNet").e(
                            "upload file $index failed, code: $it, cost: ${System.currentTimeMillis() - timeMillis}"
                        )
                        if (failed.compareAndSet(false, true)) {
                            // Every uploader still listed is stopped and closed before the failure
                            // is reported, so no other file keeps uploading afterwards. A null
                            // error code is reported as 0.
                            stopAll()
                            inCb.onFail(it ?: 0L)
                        }
                    },
                    onProgress = ::onProgress
                ))
                activeUploaders.add(uploader)
            }
            // 清除已经有结果的上传任务，避免同一个文件被上传两次
            removeFinished()
            Timber.tag("VideoNet").d("performUploadVideo -> start upload file")
            // Only the uploaders left after removeFinished are started, in file order.
            activeUploaders.forEach {
                it.start()
            }
        }

        // 上传接口回调函数是 onNotify，该接口会回调以下状态：
        // 0 上传成功
        // 1 上传进度
        // 2 上传失败
        private fun onProgress(progress: Float) {
            // Each value is the progress of one file's uploader, so with several files the caller
            // sees each file's fractions interleaved, not a combined total. Progress is forwarded
            // before the task check, so one last value can arrive just before the interrupt
            // failure.
            inCb.onProgress(progress)
            // 处理任务已不在进行中时，保存结果并停止上传
            processor?.let {
                if (it.processTask.state != RecordTask.TaskState.PROCESS) {
                    it.dataHolder.uploaderResults = uploaderResults
                    stopAll()
                    inCb.onFail(0L, true)
                    // 保证只触发一次
                    failed.compareAndSet(false, true)
                }
            }
        }

        // 移除已经有结果的上传任务
        private fun removeFinished() {
            // 清除不需要上传的文件
            activeUploaders.iterator().run {
                // index tracks the position in activeUploaders. It equals the file index because
                // this runs once, right after every uploader was added in file order.
                var index = 0
                while (hasNext()) {
                    next()
                    // A non-empty cached id means the file was uploaded in an earlier run, so its
                    // uploader is dropped without starting and counted as completed. For example,
                    // cached ids ["v1", "", ""] leave two uploaders to start and completedCount at
                    // 1.
                    if (uploaderResults[index].isNotEmpty()) {
                        // 标记预先已经完成
                        remove()
                        completedCount++
                    }

                    index++
                }
            }
        }

        // 停止所有的上传任务
        fun stopAll() {
            // Each uploader is stopped and then closed. Clearing the list afterwards makes a
            // second call to stopAll do nothing.
            activeUploaders.forEach {
                it.stop()
                it.close()
            }
            activeUploaders.clear()
        }

        /**
         * Turns TTVideoUploader's onNotify codes into calls to the three lambdas. Each uploader
         * gets its own instance.
         */
        class UploadListener(
            private val failed: AtomicBoolean,
            private val onSuccess: (String) -> Unit,
            private val onError: (Long?) -> Unit,
            private val onProgress: (Float) -> Unit,
        ) : TTVideoUploaderListener {

            override fun onNotify(what: Int, arg: Long, info: TTVideoInfo?) {
                if (ScreenRecordService.isDebug()) {
                    Timber.tag("VideoNet").d("video uploader onNotify what: $what")
                }
                // 用 synchronized 保证同步
                synchronized(this) {
                    // The codes follow the table above onProgress: 0 success, 1 progress, 2
                    // failure. A return inside the synchronized block leaves onNotify itself,
                    // because synchronized is an inline function.
                    when (what) {
                        0 -> {
                            // 发送埋点
                            flushUploadEvents()
                            // Events are flushed before the failed check, so upload metrics are
                            // still sent for a file that finishes or fails after another file has
                            // already failed.
                            if (failed.get()) return
                            onProgress(1f)
                            // Progress is set to 1 before success so the caller sees completion.
                            // info must be non-null here, or the `!!` throws.
                            onSuccess(info!!.mVideoId)
                        }

                        1 -> {
                            if (failed.get()) return
                            // The SDK reports percent, so an mProgress of 45 becomes 0.45.
                            onProgress(info!!.mProgress * 0.01f)
                        }

                        2 -> {
                            // 发送埋点
                            flushUploadEvents()
                            if (failed.get()) return
                            // If info is null the code is null, and the onError lambda in
                            // performUpload reports that as 0.
                            onError(info?.mErrcode)
                        }
                    }
                }
            }

            override fun videoUploadCheckNetState(
                errorCode: Int,
                tryCount: Int
            ): Int {
                // Returns 1 whatever errorCode and tryCount are.
                return 1
            }

            override fun onUploadVideoStage(stage: Int, ts: Long) {
                ReplayMonitor.logDebug("upload video progress: $stage, ts: $ts")
            }

            override fun getStringFromExtern(key: Int): String? {
                return null
            }

            override fun onLog(level: Int, code: Int, message: String?) {
                if (ScreenRecordService.isDebug()) {
                    Timber.tag("VideoNet").d("video uploader onLog $level, $code, $message")
                }
            }

            // 上报上传 SDK 积累的埋点
            private fun flushUploadEvents() {
                // popAllEvents takes every event queued so far. Each event is therefore sent once,
                // even though both the success branch and the failure branch call this.
                val uploadEventArray =
                    UploadEventManager.instance.popAllEvents()
                ReplayMonitor.logDebug("1.0 logUpload: $uploadEventArray")

                for (i in 0 until uploadEventArray.length()) {
                    try {
                        val event = uploadEventArray.getJSONObject(i)
                        // Every event goes out under the fixed name video_upload. An entry that
                        // cannot be read as a JSON object is printed and skipped, and the loop
                        // goes on.
                        AppLogNewUtils.onEventV3("video_upload", event)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }

        /**
         * Configures one TTVideoUploader for a file from the VCloud config. Any config field left
         * null falls back to the default written beside it. For example, a null sliceSize gives
         * 524288 bytes, which is 512 × 1024.
         */
        fun createUploader(
            file: File,
            callback: TTVideoUploaderListener
        ): TTVideoUploader {
            val uploader = TTVideoUploader()
            // vcloudConfig is dereferenced with `!!`, so a state built with a null config throws
            // here, on the first file, before any upload starts.
            uploader.setUserKey(vcloudConfig!!.userKey)
            val appId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId
            val did = ModuleManager.getService(IMainInternalService::class.java)!!.deviceId
            // With region r, app id 1 and device id d, the parameter becomes
            // region=r&appid=1&did=d.
            uploader.setServerParameter(
                "region=${vcloudConfig.region}&appid=$appId&did=$did"
            )
            uploader.setPathName(file.absolutePath)
            uploader.setListener(callback)

            uploader.setAuthorization(vcloudConfig.auth)
            // A fixed upload domain is used when the config gives no host name.
            uploader.setVideoUploadDomain(vcloudConfig.hostName ?: "video-upload.example")
            uploader.setSliceSize(vcloudConfig.sliceSize?.toInt() ?: 524288)
            uploader.setEnableMutiTask(vcloudConfig.enableMutitask?.toInt() ?: 0)
            uploader.setAliveMaxFailTime(vcloudConfig.aliveMaxFailTime?.toInt() ?: 6)
            uploader.setEnableQuic(vcloudConfig.enableQuic?.toInt() ?: 0)
            uploader.setEnableExternNet(vcloudConfig.enableExternNet?.toInt() ?: 0)
            uploader.setSliceReTryCount(vcloudConfig.sliceRetryCount?.toInt() ?: 2)
            uploader.setSliceTimeout(vcloudConfig.sliceTimeout?.toInt() ?: 40)
            uploader.setEnablePostMethod(vcloudConfig.enablePostMethod?.toInt() ?: 1)
            uploader.setEnableExternDNS(vcloudConfig.enableExternDNS?.toInt() ?: 0)
            uploader.setSocketNum(vcloudConfig.socketNumber?.toInt() ?: 1)
            uploader.setTcpOpenTimeOutMilliSec(vcloudConfig.openTimeOut?.toInt() ?: 5000)
            uploader.setEnableFiletryHttps(vcloudConfig.fileTryHttpsEnable?.toInt() ?: 0)
            uploader.setMaxFailTime(vcloudConfig.maxFailTime?.toInt() ?: 30)
            uploader.setEnableHttps(vcloudConfig.enableHttps?.toInt() ?: 1)
            uploader.setFileRetryCount(vcloudConfig.fileRetryCount?.toInt() ?: 1)

            // 支持boe模式，仅在接入 debug_sdk 时才会生效
            // 这里通过反射调用，没有 debug_sdk 的模块也可以正常使用
            try {
                @Suppress("UNCHECKED_CAST")
                val debugServiceCls =
                    Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService") as Class<IModuleApi>
                val debugService = ModuleManager.getService(debugServiceCls)
                val isBoeActive =
                    debugServiceCls.getDeclaredMethod("isBoeActive").invoke(debugService) as Boolean
                // Only a true result from isBoeActive turns on setOpenBoe. A false result, or any
                // exception from the reflective lookup or the call, leaves the uploader's default
                // in place.
                if (isBoeActive) {
                    ReplayMonitor.logDebug("ttuploader 设置为 boe")
                    uploader.setOpenBoe(true)
                }
            } catch (e: Exception) {
                ReplayMonitor.logDebug("没有接入debug_sdk, 无法切到 boe")
            }
            return uploader
        }

    }

    /**
     * [onProgress] 传递的值域为 [0 ~ 1]，0为0%，1为100%
     * [onSuccess] 传递的值为服务端返回的 ID
     * [onFail] 传递的值为错误码
     * */
    interface UploadCallback {
        fun onProgress(progress: Float)

        fun onFail(timeMillis: Long, isCancel: Boolean = false)
        fun onSuccess(vid: List<String>)
    }


    /**
     * Uploads several files with BDVideoUploader, one at a time when speedLimited is set and in a
     * parallel batch otherwise. Uploaders wait in pendingUploaders until they are started and then
     * sit in activeUploaders. fileIds holds one id per file in file order, where an empty string
     * means not uploaded yet.
     */
    class ConcurrentUploadState(val config: FetchVCloudConfigResponseData?, val files: List<File>, inCb: Callback2, val roundId: String, val processor: PostRecordProcessor?) {
        /**
         * Replaced by the data holder's cached array when resuming, so the ids from an interrupted
         * run are kept.
         */
        var fileIds:Array<String> = Array(files.size) { "" }
        var callback: Callback2 = inCb
        val pendingUploaders: LinkedList<BDVideoUploader> = LinkedList<BDVideoUploader>()
        val activeUploaders: LinkedList<BDVideoUploader> = LinkedList<BDVideoUploader>()
        /**
         * Set by the first error or interrupt. Every listener checks it and ignores later
         * notifications.
         */
        var failed: AtomicBoolean = AtomicBoolean(false)

        var completedCount:Int = 0
        /**
         * Becomes true in performUpload. Until then, setSpeedLimited only records the new value
         * and starts nothing.
         */
        private var started = false
        val speedLimited:AtomicBoolean = AtomicBoolean(false);


        /**
         * Lifting the limit after the start launches a parallel batch at once, because the check
         * reads the old value before the new one is stored. For example, with speedLimited true
         * and started true, a call with false runs startParallelUpload and then sets speedLimited
         * to false. Setting it true again does not stop uploaders that are already running.
         */
        fun setSpeedLimited(limited:Boolean){
            synchronized(this){
                if (started && speedLimited.get() && !limited){
                    startParallelUpload()
                }
                speedLimited.set(limited)
            }
        }

        /**
         * Sent with every upload report by the success and failure handlers. This class never
         * changes it.
         */
        var retryRound:Int = 0

        fun performUpload() {
            // Reuses the ids cached by an interrupted run. The array is indexed by file position,
            // so its length and order have to match files.
            processor?.let {
                it.dataHolder?.uploaderResults?.let { results ->
                    fileIds = results
                }
            }
            started = true
            // One uploader per file is created and queued in file order before any starts.
            // moveFinishedUploaders relies on that order to pair each uploader with its slot in
            // fileIds.
            for ((index, file) in files.withIndex()) {
                val startTime = System.currentTimeMillis()
                // startTime is taken when the uploader is created, not when it starts. A file that
                // waits in the pending queue therefore counts its wait in the reported duration.
                val tmp = createUploader(file,
                    UploadListener(failed, { url ->
                        val uploadEndTime = System.currentTimeMillis()
                        logUploadSuccess(mapOf(
                            "upload_id" to roundId.toString(),
                            "file_id" to index.toString(),
                            "url" to url,
                            "start_time" to startTime.toString(),
                            "end_time" to uploadEndTime.toString(),
                            "duration" to (uploadEndTime - startTime).toString()
                        ))
                        // Stores the id, then ends the round or starts the next pending uploader.
                        MultiUploadSuccessHandler(index, file, startTime, this@ConcurrentUploadState).invoke(url)
                    }, { ex ->
                        val uploadEndTime = System.currentTimeMillis()
                        logUploadFail(mapOf(
                            "upload_id" to roundId.toString(),
                            "file_id" to index.toString(),
                            "error_code" to ex.toString(),
                            "start_time" to startTime.toString(),
                            "end_time" to uploadEndTime.toString(),
                            "duration" to (uploadEndTime - startTime).toString()
                        ))
                        // If two files fail at about the same moment, only the first to set the
                        // flag closes the uploaders and calls onFail.
                        if (!failed.compareAndSet(false, true)) {
                            return@UploadListener
                        }

                        // All pending and active uploaders are stopped and closed before onFail,
                        // so no other file keeps uploading after the failure is reported.
                        closeUploaders()
                        callback.onFail(ex ?: 0) // 不可重试
                    }, { progress ->
                        callback.onProgress(progress)
                        processor?.let {
                            // `!==` compares references, which for an enum constant means the same
                            // as `!=`. When the task has left PROCESS, the ids so far are saved
                            // for a later resume, the uploaders are closed, and onFail gets 0 with
                            // the cancel flag.
                            if (it.processTask.state !== RecordTask.TaskState.PROCESS) {
                                it.dataHolder.uploaderResults = fileIds
                                closeUploaders()
                                callback.onFail(0, true) // 可重试
                                failed.compareAndSet(false, true);
                            }
                        }
                    }))
                pendingUploaders.add(tmp);
            }
            ReplayMonitor.logDebug("performUploadVideo -> start upload file, isLimitSpeed = ${speedLimited.get()}")
            // Runs before anything starts, while pendingUploaders still matches files one to one.
            moveFinishedUploaders()
            // With the limit on, only one uploader starts here. Each success then starts the next
            // one from the queue through MultiUploadSuccessHandler.
            if(speedLimited.get()){
                pendingUploaders.poll()?.let {
                    it.start()
                    activeUploaders.add(it)
                }
            }else{
                startParallelUpload();
            }

        }

        /**
         * Moves uploaders whose file already has an id from pending to active without starting
         * them, and counts them as completed. They are never taken from the queue for upload, but
         * closeUploaders still closes them. For example, fileIds ["", "v2", ""] leaves files 0 and
         * 2 pending and completedCount at 1.
         */
        private fun moveFinishedUploaders(){
            val iterator = pendingUploaders.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val uploader = iterator.next()
                val result = fileIds.get(index);
                if (result.isNotEmpty()) {
                    iterator.remove();
                    activeUploaders.add(uploader)
                    completedCount += 1
                }
                index++
            }
        }

        /**
         * Starts pending uploaders in queue order, up to availableProcessors() + 1 in this call,
         * on top of any that are already active. The rest stay queued for
         * MultiUploadSuccessHandler. For example, with 4 cores and 8 pending files, the first 5
         * start and 3 stay queued.
         */
        private fun startParallelUpload(){
            var cpuCoreNum: Int = Runtime.getRuntime().availableProcessors();
            ReplayMonitor.logDebug("startParallelUpload cpuCoreNum = $cpuCoreNum")
            var count = 1;
            val iterator = pendingUploaders.iterator()
            while (iterator.hasNext()){
                val uploader = iterator.next();
                // count starts at 1, so the test lets exactly cpuCoreNum + 1 uploaders through.
                // The loop still walks the whole queue but starts no more.
                if (count <= cpuCoreNum + 1) {
                    uploader.start()
                    activeUploaders.add(uploader)
                    iterator.remove();
                    count++;
                }
            }
        }

        /**
         * Stops and closes the uploaders in both queues and then empties them. An exception from
         * one uploader ends the loop there, and it is printed rather than rethrown.
         */
        fun closeUploaders(){
            try {
                for (uploader in pendingUploaders) {
                    uploader.stop()
                    uploader.close()
                }
                for (uploader in activeUploaders) {
                    uploader.stop()
                    uploader.close()
                }
                pendingUploaders.clear()
                activeUploaders.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Success and failure share the event name screenrecord_upload_file and differ in the
         * status, 0 or 1. The params carry the round as upload_id, the file index and the times in
         * milliseconds.
         */
        private fun logUploadSuccess(params: Map<String, String>) =
            ReplayMonitor.reportServiceEvent("screenrecord_upload_file", 0, params)

        private fun logUploadFail(params: Map<String, String>) =
            ReplayMonitor.reportServiceEvent("screenrecord_upload_file", 1, params)

        /**
         * Configures a BDVideoUploader from the config's STS credentials and its tuning fields. It
         * uses the same defaults as the TTVideoUploader path, such as 524288-byte slices when
         * sliceSize is null. config is dereferenced with `!!` on the first file.
         */
        fun createUploader(file: File, callback: BDVideoUploaderListener): BDVideoUploader {
            val bytedUploader = BDVideoUploader()
            val appId = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.getSdkConfig().appId
            val deviceId = ModuleManager.getService(IMainInternalService::class.java)!!.deviceId

            // The config region is sent twice, as Region and as StoreRegion, followed by the app
            // id and the device id.
            bytedUploader.setServerParameter( "Region=${config!!.region}&StoreRegion=${this.config.region}&appid=$appId&did=$deviceId");
            // When stsAuth is null, each credential and the space name are passed on as null.
            bytedUploader.setTopAccessKey(this.config.stsAuth?.accessKeyId);
            bytedUploader.setTopSecretKey(this.config.stsAuth?.secretAccessKey);
            bytedUploader.setTopSessionToken(this.config.stsAuth?.sessionToken);
            bytedUploader.setSpaceName(this.config.stsAuth?.spaceName);
            bytedUploader.setPathName(file.absolutePath)
            bytedUploader.setListener(callback)
            //设置上传速度上限值
            var maxUploadSpeedThresh = processor?.processTask?.progressLiveData?.value ?: 0
            bytedUploader.setMaxUploadSpeedThresh(maxUploadSpeedThresh);

            bytedUploader.setUploadDomain(this.config.stsAuth?.hostName)                 // 上传域名
            bytedUploader.setSliceSize(this.config.sliceSize ?: 524288)                   // 分片大小
            bytedUploader.setNetworkType(403, 0);
            bytedUploader.setNetworkType(404, 1);
            bytedUploader.setAliveMaxFailTime(this.config.aliveMaxFailTime ?: 6)      // 连接保活失败最大时间
            bytedUploader.setDataTransportProtocol(this.config.enableQuic ?: 0)          // 使用http或quic上传
            bytedUploader.setSliceReTryCount(this.config.sliceRetryCount ?: 2)       // 一个分片上传失败尝试次数
            bytedUploader.setRWTimeout(this.config.sliceTimeout ?: 40)                        // 分片读写超时
            bytedUploader.setEnableExternDNS(this.config.enableExternDNS ?: 0)
            bytedUploader.setSocketNum(this.config.socketNumber ?: 1)                               // 设置socket数量
            bytedUploader.setTcpOpenTimeOutMilliSec(this.config.openTimeOut ?: 5000)                 // 设置tcp连接超时时间
            bytedUploader.setEnableFiletryHttps(this.config.fileTryHttpsEnable ?: 0)
            bytedUploader.setMaxFailTime(this.config.maxFailTime ?: 30)                                // 设置上传分片失败最大时长
            bytedUploader.setEnableHttps( this.config.enableHttps ?: 1)                            // 是否启用https
            bytedUploader.setFileRetryCount(this.config.fileRetryCount ?: 1)                       // 设置文件重试次数
            try {
                val clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService") as Class<IModuleApi>
                val service = ModuleManager.getService(clazz)

                val method = clazz.getDeclaredMethod("isBoeActive")
                val isBoeActive = method.invoke(service) as Boolean
                if (isBoeActive) {
                    ReplayMonitor.logDebug("ttuploader 设置为 boe")
                    bytedUploader.setOpenBoe(true)
                }
            } catch (e: Exception) {
                ReplayMonitor.logDebug("没有接入debug_sdk, 无法切到 boe")
            }

            return bytedUploader
        }

        /**
         * Maps BDVideoUploader's notifications the same way as the TT listener: 0 success, 1
         * progress in percent, 2 error. The failed flag suppresses everything except the event
         * flush.
         */
        class UploadListener(private val failed: AtomicBoolean,
                             private val onSuccess: (url:String)->Unit,
                             private val onError: (error: Long?) -> Unit,
                             private val onProgress: (progress: Float) -> Unit) : BDVideoUploaderListener {
            override fun onLog(level: Int, code: Int, message: String?) {
                if(ScreenRecordService.isDebug()){
                    Timber.tag("VideoNet").d("video uploader onLog $level, $code, $message")
                }
            }

            override fun onUploadVideoStage(stage: Int, timestamp: Long) {
                ReplayMonitor.logDebug("upload video progress: $stage, ts: $timestamp")
            }

            override fun onNotify(what: Int, parameter: Long, info: BDVideoInfo?) {
                if(ScreenRecordService.isDebug()){
                    Timber.tag("VideoNet").d("video uploader onNotify what: $what")
                }
                // Unlike the TT flush, each event is sent under the name stored in its own event
                // field. A missing field makes the JSON lookup throw JSONException, which is
                // caught, so that entry is skipped. A null array from popAllEvents sends nothing.
                fun flushUploadEvents() {
                    val logUpload = BDUploadEventManager.instance.popAllEvents()
                    ReplayMonitor.logDebug("2.0 logUpload: $logUpload")

                    if (logUpload != null) {
                        val length = logUpload.length()
                        for (i in 0 until length) {
                            try {
                                val jsonObject = logUpload.getJSONObject(i)
                                if (jsonObject != null) {
                                    AppLogNewUtils.onEventV3(jsonObject["event"].toString(), jsonObject)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Locks only this listener, so it orders the notifications of one uploader.
                // Updates shared across files take the state's lock inside
                // MultiUploadSuccessHandler.
                synchronized(this) {
                    when (what) {
                        0 -> { // 上传完成
                            flushUploadEvents()

                            if (failed.get()) return
                            onProgress(1.0f)
                            onSuccess(info!!.mVideoId)
                        }
                        2 -> { // 上传错误
                            flushUploadEvents()
                            if (failed.get()) return
                            onError(info?.mErrorCode)
                        }
                        1 -> { // 上传进度
                            if (failed.get()) return
                            // For example, an mProgress of 80 becomes 0.8.
                            onProgress(info!!.mProgress * 0.01f)
                        }
                    }
                }
            }

            /**
             * Returns 1 whatever errorCode and tryCount are.
             */
            override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int{
                return 1;
            }

            override fun getStringFromExtern(key: Int): String? {
                return null;
            }

        }
    }



    /**
     * Resolves a country code and ignores the Int it is applied to. If ILocationCommonService is
     * not registered, the location is null and the same locale fallback applies as for a failed
     * lookup.
     */
    object CountryCodeResolver : Function<Int, String> {

        override fun apply(integer: Int): String {
            val locationCommonService = ModuleManager.getService(ILocationCommonService::class.java)
            val location = locationCommonService?.getLocationByIpSync(ScreenRecordService.realContext())
            Log2.i("ILocationCommonService location?.countryCode: ${location?.countryCode}")
            // Fall back to the device locale when the IP lookup gives no country code
            return location?.countryCode ?: Locale.getDefault().country
        }
    }

    /**
     * Writes the resolved region into the config data and returns the same response object,
     * changed in place. A response without data passes through unchanged.
     */
    object RegionConfigApplier : BiFunction<String, FetchVCloudConfigResponse, FetchVCloudConfigResponse> {
        override fun apply(s: String, vCloudConfigResponse: FetchVCloudConfigResponse): FetchVCloudConfigResponse {
            vCloudConfigResponse.data?.region = s
            return vCloudConfigResponse
        }
    }

    /**
     * Only code 0 succeeds, and it emits the server's message. Any other code is logged and
     * becomes a ScreenRecordException with OTHER_ERROR and route code 119. The server's code and
     * message reach it through ErrorMapper.
     */
    object AsyncStatusMapper : Function<AsyncStatusResponse, ObservableSource<String?>> {
        override fun apply(asyncStatusResponse: AsyncStatusResponse): ObservableSource<String?> {
            return if (asyncStatusResponse.code == 0) {
                Log2.report("async_status", 0)
                Observable.just(asyncStatusResponse.message)
            } else {
                Log2.report(
                    "async_status", 1, msg = "response: $asyncStatusResponse"
                )
                Observable.error(
                    ScreenRecordException(
                        ErrorCode2.OTHER_ERROR,
                        119,
                        gsdkError = ErrorMapper.toGsdkError(asyncStatusResponse.code, asyncStatusResponse.message)
                    )
                )
            }
        }
    }

    /**
     * Decides whether the editor resources need downloading. A non-zero code or absent data means
     * no download. Otherwise the server timestamp goes into the shared holder and is compared with
     * the one written after the last download, and if there is no timestamp file a download always
     * follows. For example, server 7 against file text "5" downloads, while server 5 against "5"
     * does not.
     */
    class EditorResFreshnessPredicate(private val timestamp: Ref.LongRef, private val editorResFile: File) :
        Predicate<GetEditorResResponse> {

        /**
         * readText throws FileNotFoundException if the file disappears between the exists check
         * and the read. toLong throws NumberFormatException on non-numeric text. filter passes
         * either exception to the observer's onError.
         */
        @Throws(FileNotFoundException::class)
        override fun test(getEditorResResponse: GetEditorResResponse): Boolean {
            var needDownload = true
            if (getEditorResResponse.code != 0 || getEditorResResponse.data == null) {
                Log2.report("get_resource", 1)
                needDownload = false
            } else {
                Log2.report("get_resource", 0)
                timestamp.element = getEditorResResponse.data.timestamp
                if (editorResFile.exists()) {
                    //文件内容是前一个资源的版本号，所以timestamp需要大于文件内容
                    val fileTimeStampStr = editorResFile.readText()
                    needDownload = getEditorResResponse.data.timestamp > fileTimeStampStr.toLong()
                }
            }
            return needDownload
        }
    }

    /**
     * Downloads the zip named in the reply, writes it to res.zip in dir, unzips it into dir, and
     * only then records the timestamp. A failed write or unzip therefore leaves the old timestamp
     * in place, and the next downloadResources call tries again.
     */
    class EditorResDownloader(dir: File?, timestampFile: File?, timestamp: Ref.LongRef?) :
        Function<GetEditorResResponse, ObservableSource<File>> {

        /**
         * Nullable copies of the constructor arguments. The init block below has to stay after
         * these declarations, or their null initializers would overwrite the values it assigns.
         */
        private var dir: File? = null
        private var timestampFile: File? = null
        private var timestamp: Ref.LongRef? = null

        override fun apply(getEditorResResponse: GetEditorResResponse): ObservableSource<File> {
            // data is non-null here because the freshness predicate lets only replies with data
            // through.
            return DownloadManager.getDownloadRequest().downloadFile(getEditorResResponse.data!!.url).flatMap { input ->
                try {
                    Log2.v(dir!!.absolutePath)
                    dir!!.mkdirs()

                    //获取inputStream，写进res.zip
                    val zipFile = File(dir, "res.zip")
                    DownloadManager.writeStream(input, zipFile)
                    //解压
                    VideoUtils.unzip(zipFile, dir!!)
                    // Written last, as decimal text such as "7", which the predicate parses with
                    // toLong next time.
                    timestampFile!!.writeText(timestamp!!.element.toString())
                    Observable.just(zipFile) //发送的File是zip，不是文件夹
                } catch (e: Exception) {
                    // An exception from writing, unzipping or recording the timestamp is logged
                    // with the URL and emitted as an error. DownloadObserver handles that error by
                    // deleting res.zip.
                    Log2.report(
                        "download_res", 1, "download url: ${getEditorResResponse.data.url}"
                    )
                    Log2.i("exception", e)
                    Observable.error<File>(e)
                }
            }
        }

        init {
            this.dir = dir
            this.timestampFile = timestampFile
            this.timestamp = timestamp
        }
    }

    /**
     * Success path for one file of a MultiUploadState. It reports the upload with task stage 0 and
     * speed flag 0, stores the id, and once the last file has landed sends every id and stops all
     * uploaders.
     */
    class SingleUploadSuccessHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: MultiUploadState) : Function1<String, Unit> {

        fun onNotify(vid: String) {
            Log2.i(
                "onNotify -> upload success : vid = $vid , index = $index , fileName = ${file.name}"
            )

            // sliceSize falls back to 1024 × 512 = 524288 bytes, the same default that
            // createUploader uses.
            Log2.reportUpload(
                taskStage = 0,
                speedFlag = 0,
                stepId = state.roundId,
                time = System.currentTimeMillis() - startTime,
                fileSize = file.length(),
                sliceSize = state.vcloudConfig?.sliceSize ?: (1024 * 512), //默认512K
                status = 0
            )

            // Holds the state object's monitor, the same one performUpload's success lambda uses,
            // so id writes and the count check from different files do not interleave.
            synchronized(state) {
                state.uploaderResults[index] = vid
                state.completedCount++

                if (state.completedCount == state.files.size) {
                    Timber.tag("VideoNet").d("onNotify -> upload all success : ${state.uploaderResults}")
                    state.inCb.onSuccess(state.uploaderResults.toList())
                    state.stopAll()
                }
            }
        }

        override fun invoke(vid: String) {
            onNotify(vid)
        }
    }

    /**
     * Failure path for one file of a MultiUploadState. It reports status 1, saves the ids
     * collected so far to the processor's data holder for a later resume, stops every uploader,
     * reports the error code (0 when null) and then sets failed.
     */
    class SingleUploadFailureHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: MultiUploadState) : Function1<Long?, Unit> {

        fun onNotify(errorCode: Long?) {
            Log2.i(
                "onNotify -> upload failed : $errorCode , index = $index , fileName = ${file.name}"
            )

            Log2.reportUpload(
                taskStage = 0,
                speedFlag = 0,
                stepId = state.roundId,
                time = System.currentTimeMillis() - startTime,
                fileSize = file.length(),
                sliceSize = state.vcloudConfig?.sliceSize ?: (1024 * 512),
                //默认512K
                status = 1
            )

            state.processor?.dataHolder?.uploaderResults = state.uploaderResults

            state.stopAll()

            state.inCb.onFail(errorCode ?: 0)
            state.failed.compareAndSet(false, true)
            if (ScreenRecordService.isDebug()) {
                // When ScreenRecordService.isDebug() is true, this pops the uploader SDK's pending
                // events only to log them, so a later flush no longer sends them.
                val log = UploadEventManager.instance.popAllEvents()
                Log2.d("Fail log: $log")
            }
        }

        override fun invoke(errorCode: Long?) {
            onNotify(errorCode)
        }
    }

    /**
     * Success path for ConcurrentUploadState. Under the state's lock it reports the upload with
     * task stage 1 and speed flag 0 when limited or 1 when not, then stores and counts the id.
     * After the last file it sends all ids and closes the uploaders. Otherwise it starts the next
     * pending uploader, which keeps one upload running in limited mode and refills the parallel
     * batch when unlimited.
     */
    class MultiUploadSuccessHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: ConcurrentUploadState) : Function1<String, Unit> {

        fun onNotify(vid: String) {
            Log2.i(
                "onNotify -> upload success : vid = $vid , index = $index , fileName = ${file.name}"
            )

            synchronized(state) {
                Log2.reportUpload(
                    taskStage = 1,
                    speedFlag = if (state.speedLimited.get()) 0 else 1,
                    stepId = state.roundId,
                    time = System.currentTimeMillis() - startTime,
                    fileSize = file.length(),
                    sliceSize = state.config?.sliceSize ?: (1024 * 512), //默认512K
                    retryRound = state.retryRound,
                    status = 0
                )

                state.fileIds[index] = vid
                state.completedCount++

                if (state.completedCount == state.files.size) { //全部完成所有
                    Timber.tag("VideoNet").d("onNotify -> upload all success : ${state.fileIds}")
                    state.callback.onSuccess(state.fileIds.toList())
                    state.closeUploaders()
                } else {
                    //没传完这个拿下一个Uploader用
                    val nextUploader = state.pendingUploaders.poll() //TODO 这里有可能返回空
                    nextUploader?.let {
                        it.start()
                        state.activeUploaders.add(it) //重新加入active list
                    }
                }
            }
        }

        override fun invoke(vid: String) {
            onNotify(vid)
        }
    }

    /**
     * Failure path for ConcurrentUploadState. It reports status 1 with speed flag 1 when limited
     * and 0 when not, saves fileIds for a resume, closes every uploader, reports the code (0 when
     * null) and then sets failed.
     */
    class MultiUploadFailureHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: ConcurrentUploadState) : Function1<Long?, Unit> {

        fun onNotify(errorCode: Long?) {
            Log2.i(
                "onNotify -> upload failed : $errorCode , index = $index , fileName = ${file.name}"
            )

            Log2.reportUpload(
                taskStage = 1,
                speedFlag = if (state.speedLimited.get()) 1 else 0,
                stepId = state.roundId,
                time = System.currentTimeMillis() - startTime,
                fileSize = file.length(),
                sliceSize = state.config?.sliceSize ?: (1024 * 512),
                //默认512K
                retryRound = state.retryRound,
                status = 1
            )

            state.processor?.dataHolder?.uploaderResults = state.fileIds

            state.closeUploaders()

            state.callback.onFail(errorCode ?: 0)
            state.failed.compareAndSet(false, true)
            if (ScreenRecordService.isDebug()) {
                val log = UploadEventManager.instance.popAllEvents()
                Log2.d("Fail log: $log")
            }
        }

        override fun invoke(errorCode: Long?) {
            onNotify(errorCode)
        }
    }

    /**
     * Empty body type for the multipart upload calls in Request, so no field of those replies is
     * read.
     */
    class UploadVideoResponse

    /**
     * 本地上传视频的获取结果（新）
     *  {"code":0,
     *   "message":"",
     *   "data":{
     *      "code":0,
     *      "message":"",
     *      "data":{
     *          "upload_host":"",
     *          "url_info":{
     *              "size":26294470,
     *              "video_id":"GSDK_video_v0202f2650000bubjmkjfojkbag3ceg0",
     *              "video_url":"test_media/test_media_42",
     *              "video_md5":"6b690510c60bca30b0abc4be09f5fc3d",
     *              "image_url":"test_media/test_media_4",
     *              "video_key":"test_media_42"
     *          }
     *      }
     *}
     */
    data class UploadLocalResponse(
            val code: Int,
            val message: String,
            val data: LocalUploadResponse?
    )

    /**
     * 本地上传视频的获取阿里云临时token（旧）
     * "code":0,
     * "message":"xxxxxxxxxxxxxxx",
     * "data":{
     * “server”:"oss-cn-hangzhou.aliyuncs.com",
     * “bucket”:"xxxx-xxxxxxxx",
     * “access_key_id”:"xxxxxxxxxxxxxxxxx",
     * “access_key_secret”:"xxxxxxxxxxxxxxxxx",
     * “sts_token”:"xxxxxxxxxxxxxxxxx",
     * “file_path_prefix”:"xxxx/xxx/1333.mp4",
     * “expired_in_ms":123123
     * }
     */
    data class UploadBase64Response(
            val code: Int,
            val message: String,
            val data: Base64Data?
    )

    /**
     * Request body of requestUploadingLocal. fileSize and timestamp go out as JSON numbers and the
     * other fields as strings or null.
     */
    data class RequestLocalUploadArgument(
        @SerializedName("file_md5") var fileMd5: String,
        @SerializedName("file_size") var fileSize: Long,
        @SerializedName("file_suffix") var fileSuffix: String?, // ".xxx"
        @SerializedName("upload_group") var uploadGroup: String?, // group
        @SerializedName("tag") var tag: String?, // "TXT" / "BIN" / "VIDEO" / "FDB_BACKUP"
        @SerializedName("timestamp") var timestamp: Long
    )

    /**
     * Data of the local-upload reply, which LocalUploadMapper passes on as the result of
     * getAliasIdByVid. Every field is nullable, so callers check each one before use.
     */
    data class LocalUploadResponse(
            @SerializedName("upload_host")
            val uploadHost: String?,
            @SerializedName("url_info")
            val urlInfo: LocalUploadData?,
            @SerializedName("alias_id")
            val aliasId: String?,
            @SerializedName("share_id")
            val shareId: String?,
    )

    /**
     * Gson fills these vals by reflection despite their null initializers. The functions below
     * return each field unchanged.
     */
    class LocalUploadData {
        /**
         *   "size":153,
         *   "type":"txt",
         *   "video_md5":"ae1991c9b71d49fb99c5bb688b32d97b",
         *   "video_id":"",
         *   "video_key":"test_text/test_text_0",
         *   "video_url":"test_text/test_text_2"
         */
        val size: Int? = null
        val type: String? = null

        @SerializedName("video_md5")
        val videoMd5: String? = null

        @SerializedName("video_id")
        val videoId: String? = null

        @SerializedName("video_key")
        val videoKey: String? = null

        @SerializedName("video_url")
        val videoUrl: String? = null

        fun size(): Int? {
            return size
        }

        fun type(): String? {
            return type
        }

        fun videoMd5(): String? {
            return videoMd5
        }

        fun videoId(): String? {
            return videoId
        }

        fun videoKey(): String? {
            return videoKey
        }

        fun videoUrl(): String? {
            return videoUrl
        }
    }

    /**
     * The "" and 0 initializers remain for any key the reply leaves out, and Gson overwrites the
     * others.
     */
    open class Base64Data {
        val server: String = ""
        val bucket: String = ""

        @SerializedName("access_key_id")
        val accessKeyId: String = ""

        @SerializedName("access_key_secret")
        val accessKeySecret: String = ""

        @SerializedName("sts_token")
        val stsToken: String = ""

        @SerializedName("file_path_prefix")
        val filePathPrefix: String = ""

        @SerializedName("expired_in_ms")
        val expiredInMs: Long = 0
    }

    /**
     * One entry of the status reply's trans_ret list. The polling and mapping code treats retCode
     * 100 as still processing and -1 or -100 as a failed conversion, and it reads progress as the
     * server sends it.
     */
    class ProcessedVideos {
        val video_id: String? = null

        // The finished video of a highlight job: its ids, its Base64-encoded play url, its type
        // and cover.
        val vid: String = ""
        val aid: String = ""
        @SerializedName("share_id")
        val shareId: String = ""
        val url: String = ""
        val type: Int = 0
        @SerializedName("round_id")
        val roundId: String = ""
        @SerializedName("cover_url")
        val coverUrl: String = ""
        /**
         *   "video_id": "GSDK_video_v0202f7500000cd0c7vf7d6pvmmpahu0",
         *   "progress": 100.0,
         *   "ret_code": 1,
         *   "ret_message"： "success",
         *   "medias" :[
         *      {
         *           "size": 854107645,
         *           "type": "mp4",
         *           "video_md5": "ae1991c9b71d49fb99c5bb688b32d97b",
         *           "video_key": "gsdk/1643279935_testgsdk/aaa/aaa.mp4",
         *           "video_url": "gsdk/1643279935_testgsdk/aaa/aaa.mp4"，
         *           "height":1080,
         *           "width":1920,
         *           "ret_code": 1
         *      }]
         */

        val progress = 0f

        @SerializedName("ret_code")
        val retCode: Int = 0
        val medias: List<Medias>? = null

        /**
         * Details of one media item inside a processed video. Every field is nullable.
         */
        class Medias {
            val video_url: String? = null
            val image_url: String? = null
            val video_md5: String? = null
            val size: Int? = 0
            val ret_code: Int? = 0
            val height: Int? = 0
            val width: Int? = 0
            val type: String? = null
        }
    }

    /**
     * Code 0 with data yields the auth data. Otherwise the server code chooses the error: -1003
     * gives the login-timeout error with route 123, -1002 the invalid-login error with 124, -5003
     * the auth net error with 121, -5002 REQUEST_AUTH_NOT_CONFIG with 122, and any other code
     * REQUEST_AUTH_ERROR with 125. Code 0 without data also falls into that last branch.
     */
    object AuthParamMapper : Function<VESDKAuthParamResponse, ObservableSource<out VESDKAuthParamResponseData>> {
        @Throws(Exception::class)
        override fun apply(t: VESDKAuthParamResponse): ObservableSource<out VESDKAuthParamResponseData> {
            return if (t.code == 0 && t.data != null) {
                ReplayMonitor.reportScreenrecordDebug(event = "get_vesdk_auth_param", status = 0)
                Observable.just(t.data!!)
            } else {
                ReplayMonitor.reportScreenrecordDebug(event = "get_vesdk_auth_param",
                    status = 1, reason = "response: $t", reasonCode = t.code)
                var errorCode = ErrorCode2.REQUEST_AUTH_ERROR
                var routerCode = 125
                when(t.code) {
                    -1003 -> {
                        errorCode = ErrorCode2.SERVER_CODE_LOGIN_INFO_TIMEOUT_NEED_RE_LOGIN
                        routerCode = 123
                    }
                    -1002 -> {
                        errorCode = ErrorCode2.SERVER_CODE_LOGIN_INFO_INVALID_NEED_RE_LOGIN
                        routerCode = 124
                    }
                    -5003 -> {
                        errorCode = ErrorCode2.REQUEST_AUTH_SERVER_NET_ERROR
                        routerCode = 121
                    }
                    -5002 -> {
                        errorCode = ErrorCode2.REQUEST_AUTH_NOT_CONFIG
                        routerCode = 122
                    }
                    else -> {}
                }
                // Whichever error code was chosen, the raw server code and message still travel in
                // gsdkError through ErrorMapper.
                Observable.error(ScreenRecordException(errorCode, routerCode,
                    gsdkError = ErrorMapper.toGsdkError(t.code, t.message)))
            }
        }
    }

    /**
     * Logs failures of the auth request itself as a doOnError side effect, and the throwable still
     * reaches the subscriber.
     */
    object AuthParamErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            ReplayMonitor.reportScreenrecordDebug("get_vesdk_auth_param",
                status = 1, reason = "response: $t")
        }
    }

    /**
     * Code 0 with data gives the data. Anything else, including code 0 without data, becomes
     * LOCAL_UPLOAD_SERVER_ERROR with route 120.
     */
    object LocalUploadMapper : Function<UploadLocalResponse, ObservableSource<out LocalUploadResponse>> {
        override fun apply(t: UploadLocalResponse): ObservableSource<out LocalUploadResponse> {
            return if (t.code == 0 && t.data != null) {
                ReplayMonitor.reportScreenrecordDebug(event = "get_alias_id", status = 0)
                Observable.just(t.data)
            } else {
                ReplayMonitor.reportScreenrecordDebug(event = "get_alias_id", status = 1,
                    extra = "response: $t")
                return Observable.error(ScreenRecordException(ErrorCode2.LOCAL_UPLOAD_SERVER_ERROR,
                    120, gsdkError = ErrorMapper.toGsdkError(t.code, t.message)))
            }
        }
    }

    /**
     * Final observer of downloadResources. Success only reports the resource directory, and an
     * error deletes the partly written res.zip before reporting. onSubscribe and onComplete do
     * nothing, so this observer never disposes the subscription.
     */
    class DownloadObserver(private val target: File, private val tempFile: File): Observer<Any> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Any) {
            onFileDownloaded(t as File)
        }

        override fun onError(e: Throwable) {
            if (tempFile.exists())
                tempFile.delete()
            ReplayMonitor.reportScreenrecordDebug("download_res",
                status = 1, extra = "error: $e")
        }

        override fun onComplete() {
        }

        /**
         * The emitted zip is not read, and the report names the target directory instead.
         */
        fun onFileDownloaded(file: File) {
            ReplayMonitor.reportScreenrecordDebug("download_res",
                status = 0, reason = "path: ${target.absolutePath}")
        }
    }

    /**
     * Handler for repeatWhen in status polling. It is applied once when the repeat is set up, logs
     * the task's process step, and returns the stream whose items trigger each new subscription.
     * By default each completion of the request is delayed by getServerPollingInterval() seconds.
     */
    class QueryDelayFunction(private val processor: PostRecordProcessor?,
                             private val progressValue: Int,
                             private val progressable: IProgressable?,
                             private val interval: Long) : Function<Observable<Any>, ObservableSource<*>> {
        @Throws(Exception::class)
        override fun apply(t: Observable<Any>): ObservableSource<*> {
            return if (processor != null) {
                processor.processTask.debugProcessMonitor("process", progressValue,
                    processor.processTask.percent)
                // When the processor no longer needs the LOOP_QUERY stage, the handler ignores the
                // completion signals and returns Observable.just(1) instead of a delayed stream.
                // The request is then not repeated on the polling interval.
                if (processor.needProcess(RecordTask.TaskStage.LOOP_QUERY))
                    t.delay(ScreenRecordSettings.getServerPollingInterval(), TimeUnit.SECONDS)
                else
                    Observable.just(1)
            }
            else
                t.delay(ScreenRecordSettings.getServerPollingInterval(), TimeUnit.SECONDS)
        }
    }

    /**
     * Filter for polled status replies that also sets the shared stop flags, counting one attempt
     * per call. A reply without a video list sets finished. Otherwise, all entries at retCode 100
     * set allProcessing, any -1 or -100 sets finished, and reaching 120 attempts sets finished as
     * a limit. It returns true when any flag is set, so replies that set none are dropped.
     */
    class QueryContinuePredicate(private val attempts: Ref.IntRef,
                                 private val finished: Ref.BooleanRef,
                                 private val allProcessing: Ref.BooleanRef,
                                 private val stateChanged: Ref.BooleanRef,
                                 private val processor: PostRecordProcessor?,
                                 private val progressValue: Int,
                                 private val progressable: IProgressable?,
                                 private val interval: Long): Predicate<ProcessedVideosResponse> {
        @Throws(Exception::class)
        override fun test(t: ProcessedVideosResponse): Boolean {
            attempts.element = attempts.element + 1
            val videos = t.data?.videos
            if (videos == null)
                finished.element = true // never query again!
            else {
                // An empty list also satisfies all(), so it sets allProcessing.
                if (videos.all { it.retCode == 100 }) { // 处理中
                    allProcessing.element = true
                }
                if (videos.any { it.retCode == -1 }) { // 转换失败
                    finished.element = true
                } else {
                    // With a hypothetical polling interval of 5 seconds, the 120-attempt limit
                    // would end polling after about ten minutes.
                    if (videos.any { it.retCode == -100 } || attempts.element >= 120) { // 转化失败 | 超时
                        finished.element = true
                    }
                }
                // Reports the mean progress of the entries, so 40 and 60 give 50, passed on
                // unscaled. An empty list averages to NaN.
                progressable?.onProgress(videos.map { it.progress }.average().toFloat())
            }

            // 任务状态是否已不是 PROCESS
            if (processor != null) {
                // A task that has left PROCESS also stops polling, through stateChanged.
                val task = processor.processTask
                if (task.state != RecordTask.TaskState.PROCESS)
                    stateChanged.element = true
            }

            return finished.element || allProcessing.element || stateChanged.element
        }
    }

    /**
     * Maps a one-shot status reply. A null or empty list, or a first entry at retCode -1 or -100,
     * counts as failure. Otherwise the whole list is emitted and the first entry's progress is
     * reported.
     */
    class ProcessedVideosMapper(private val failed: Ref.BooleanRef, private val progressable: IProgressable?)
        : Function<ProcessedVideosResponse, ObservableSource<out List<ProcessedVideos>>> {
        @Throws(Exception::class)
        override fun apply(t: ProcessedVideosResponse): ObservableSource<out List<ProcessedVideos>> {
            val videos = t.data?.videos
            if (videos.isNullOrEmpty())
                failed.element = true
            else {
                val first = videos.first()
                if (first.retCode == -1 || first.retCode == -100) // 转换失败
                    failed.element = true
            }

            return if (failed.element) {
                var errorCode = ErrorCode2.OTHER_ERROR
                var routerCode = 131
                // A non-zero reply code keeps the server's code and message in gsdkError, with
                // OTHER_ERROR and route 131. With code 0 the error starts from a fixed
                // ScreenRecordError, and the branches below refine it.
                var gsdkError = if (t.code != 0) {
                    ErrorMapper.toGsdkError(t.code, t.message)
                } else {
                    ScreenRecordError(-129999)
                }

                if (t.code != 0) {
                } else if (t.data?.videos.isNullOrEmpty()) {
                    // Code 0 with no videos gives the convert error with route 90, and withCode
                    // sets -1005 on gsdkError.
                    errorCode = ErrorCode2.UPLOAD_TO_SERVER_CONVERT_ERROR
                    routerCode = 90
                    ReplayMonitor.reportScreenrecordDebug(event = "event_query",
                        status = 1, reason = "no videos replied.", reasonCode = 90)
                    gsdkError = gsdkError.withCode(-1005)
                } else {
                    // Otherwise the first entry at -1 or -100 gives the convert error with route
                    // 91. If no such entry is found, the failure is reported as a timeout with
                    // route 92.
                    val video = t.data!!.videos!!.find { it.retCode == -1 || it.retCode == -100 }
                    if (video != null) {
                        errorCode = ErrorCode2.UPLOAD_TO_SERVER_CONVERT_ERROR
                        routerCode = 91
                        ReplayMonitor.reportScreenrecordDebug(event = "event_query",
                            status = 1, reason = "Find on video convert fail, retCode: ${video.retCode}.", reasonCode = 91)
                        gsdkError = gsdkError.withExtraErrorCode(-121002) // 转换失败
                    } else {
                        errorCode = ErrorCode2.UPLOAD_TO_SERVER_TIME_OUT
                        routerCode = 92
                        ReplayMonitor.reportScreenrecordDebug(event = "event_query", status = 1,
                            reason = "timeout", reasonCode = 92)
                        gsdkError = gsdkError.withExtraErrorCode(-1006) // time out.
                    }
                }
                // Every failure branch, including a non-zero code, is reported once as
                // server_error before the error is emitted.
                RecordReporter.reportRemoteStatus("server_error", 1)
                Observable.error(ScreenRecordException(errorCode, routerCode, gsdkError = gsdkError))
            } else {
                // Only the first entry's progress is reported here, as its raw value (for example
                // 100.0), unlike the averaged value used while polling.
                val rate = t.data!!.videos!!.first().progress
                ReplayMonitor.logDebug("queryProcessedVideoOnce, progress = $rate")
                progressable?.onProgress(rate)
                ReplayMonitor.reportScreenrecordDebug(event = "event_query", status = 0)
                RecordReporter.reportRemoteStatus("success", 1)
                // Only the first entry's retCode decides success, and the list is emitted as it
                // was received.
                Observable.just(t.data.videos)
            }
        }
    }

    object AuthParamConsumer : Consumer<VESDKAuthParamResponseData?> {
        @Throws(Exception::class)
        override fun accept(t: VESDKAuthParamResponseData?) {

        }
    }


	// Reports progress, failure and the resulting ids of an upload.
	interface UploadListener {
		fun onProgress(progress: Float)

		fun onFail(errorCode: Long, isCancel: Boolean = false)

		fun onSuccess(ids: List<String>)
	}

	interface Request {

		@FormUrlEncoded
		@POST("/gsdk/video_record/fragments")
		fun uploadVids(@FieldMap params: Map<String, String>,
			@AddCommonParam commonParams: Boolean = true) : Observable<UploadVidResponse>

		@GET("/gsdk/video_record/ve_token")
		fun getVESDKAuthParam(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<VESDKAuthParamResponse>

		@GET("/gsdk/video_record/list")
		fun fetchUserVideoList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<FetchMarketingResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/del")
		fun deleteVideoRecord(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<FetchMarketingResponse>

		@POST("/gsdk/video_record/resource")
		fun getEditorResource(@AddCommonParam commonParam: Boolean = true): Observable<GetEditorResResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/async/status")
		fun asyncLocalEditorStatus(@FieldMap params: Map<String, String>): Observable<AsyncStatusResponse>

		/**
		 * queryProcessedVideos and queryProcessedVideo post to the same status path and differ
		 * only in the form field: upload_id for a polling id, alias_ids for alias ids.
		 */
		@FormUrlEncoded
		@POST("/gsdk/video_record/status")
		fun queryProcessedVideos(@Field("upload_id") queryId:String): Observable<ProcessedVideosResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/status")
		fun queryProcessedVideo(@Field("alias_ids") aliasIds: String): Observable<ProcessedVideosResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/cut")
		fun uploadCpJson(
				@FieldMap params: Map<String, String>): Observable<UploadJsonResponse>

		/**
		 * Sends g_sr_dummy, empty by default, as the only form field.
		 */
		@FormUrlEncoded
		@POST("/gsdk/video_record/upload_sign")
		fun fetchVCloudConfig(@Field("g_sr_dummy") gSrDummy : String = ""): Observable<FetchVCloudConfigResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/online")
		fun showOnVideoList(
				@FieldMap params: Map<String, String>): Observable<ShowOnVideoListResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/local_upload")
		fun localUpload(@FieldMap params:Map<String, String>) : Observable<UploadLocalResponse>

    /**
     * 请求T端自动登录
     */
    @retrofit2.http.GET(NetConstants.NET_GET_REFRESH_SESSION)
    fun requestSession(): Observable<SampleResponse>

    @retrofit2.http.GET(NetConstants.NET_GET_VESDK_AUTH_PARAM)
    fun requestVESDKAuthParam(@retrofit2.http.Query(NetConstants.PARAM_AUTH_VALUE) value: String):
            Observable<VESDKAuthParamResponse>

    @retrofit2.http.GET(NetConstants.NET_GET_UPLOAD_BASE64)
    fun requestUploadingBase64(): retrofit2.Call<UploadBase64Response>

    @retrofit2.http.Streaming
    @retrofit2.http.Multipart
    @retrofit2.http.POST(NetConstants.NET_POST_UPLOAD_FILE_BASE64)
    fun requestBase64Uploading(
            @retrofit2.http.Url url: String, @retrofit2.http.Part filePart: MultipartBody.Part
    ): retrofit2.Call<UploadVideoResponse>

    @retrofit2.http.POST(NetConstants.NET_POST_REQUEST_UPLOAD_LOCAL)
    fun requestUploadingLocal(
        @retrofit2.http.Header(NetConstants.PARAM_AUTHORIZATION) token: String,
        @retrofit2.http.Body request: RequestLocalUploadArgument
    ): Observable<UploadLocalResponse>

    @retrofit2.http.GET(NetConstants.NET_GET_QUERY_PROCESSED_VIDEO)
    fun queryProcessedVideo(@retrofit2.http.Query(NetConstants.PARAM_AUTH_VALUE) auth: String,
                            @retrofit2.http.Query(NetConstants.PARAM_VIDEO_IDS) ids: String):
        Observable<ProcessedVideosResponse>

    @retrofit2.http.Streaming
    @retrofit2.http.Multipart
    @retrofit2.http.POST(NetConstants.NET_POST_UPLOAD_FILE_LOCAL)
    fun requestLocalVideoUploading(@retrofit2.http.Url url: String, @retrofit2.http.Header(NetConstants.PARAM_AUTHORIZATION) token: String,
                                   @retrofit2.http.Part filePart: MultipartBody.Part):
            retrofit2.Call<UploadVideoResponse>

	}

	@Keep
	data class VESDKAuthParamResponse(
		val code: Int,
		val message: String,
		var data: VESDKAuthParamResponseData?
	)

	@Keep
	data class VESDKAuthParamResponseData(
		@SerializedName("access_key")
		var accessKey: String = "",
		@SerializedName("biz_id")
		var bizId: Int = 0,
		@SerializedName("ve_app_id")
		var veAppId: String = "",
		@SerializedName("ve_license")
		var veLicense: String = ""
	)

	@Keep
	data class FetchMarketingResponse(
		val code: Int,
		val message: String,
		var data: ResponseData
	)


    @Keep
    class VideoListResp(
        @SerializedName("min_time")
        val minTime: Double?,
        @SerializedName("has_more")
        val hasMore: Boolean?,
        val results: MutableList<CloudVideoInfo>?,
        @SerializedName("has_first_video_success")
        val hasFirst: Boolean?,
    )

    /**
     * Parcelable written by hand. writeToParcel and createFromParcel have to list the thirteen
     * values in the same order, and a field added to the constructor needs a matching write and
     * read.
     */
    @Keep
    @Parcelize
    class CloudVideoInfo(
        val vid: String,
        val cover: String,
        @SerializedName("duration")
        val timeSeconds: Int,
        @SerializedName("video_size")
        val sizeKb: Long,
        @SerializedName("video_play_url")
        val videoUrl: String,

        var aiBuildInfo: AiBuildInfoList? = null,

        /* 离线视频相关 ↓ */
        @SerializedName("pkg_id")
        val pkgId: String? = null,
        @SerializedName("pkg_version")
        val version: String? = null,
        @SerializedName("pkg_size")
        val pkgSize: Int? = null,
        @SerializedName("pkg_md5")
        val md5: String? = null,
        @SerializedName("pkg_url")
        val pkgUrl: String? = null,
        @SerializedName("pkg_alias_id")
        val aliasId: String? = null,
        @SerializedName("pkg_priority")
        val priority: Int? = null,
        /* 离线视频相关 ↑ */
    ) : Parcelable {
        // Leaves out pkgSize, md5, pkgUrl, aliasId and priority.
        override fun toString(): String {
            return "CloudVideoInfo(vid='$vid', cover='$cover', timeSeconds=$timeSeconds, sizeKb=$sizeKb, videoUrl='$videoUrl', aiBuildInfo=$aiBuildInfo, pkgId=$pkgId, version=$version)"
        }

        // Parcelable members written out (no parcelize compiler plugin for Maven); aiBuildInfo
        // travels as JSON.
        override fun describeContents(): Int = 0

        // pkgSize and priority use writeValue so that a null survives the trip, and
        // readValue(null) reads them back as Int or null. The non-null strings are read back with
        // `!!`.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(vid); dest.writeString(cover); dest.writeInt(timeSeconds); dest.writeLong(sizeKb)
            dest.writeString(videoUrl); dest.writeString(aiBuildInfo?.let { Gson().toJson(it) }); dest.writeString(pkgId)
            dest.writeString(version); dest.writeValue(pkgSize); dest.writeString(md5); dest.writeString(pkgUrl)
            dest.writeString(aliasId); dest.writeValue(priority)
        }

        companion object CREATOR : Parcelable.Creator<CloudVideoInfo> {
            override fun createFromParcel(p: Parcel) = CloudVideoInfo(p.readString()!!, p.readString()!!, p.readInt(),
                p.readLong(), p.readString()!!, p.readString()?.let { Gson().fromJson(it, AiBuildInfoList::class.java) },
                p.readString(), p.readString(), p.readValue(null) as Int?, p.readString(), p.readString(), p.readString(),
                p.readValue(null) as Int?)

            override fun newArray(size: Int) = arrayOfNulls<CloudVideoInfo>(size)
        }
    }

    /**
     * Reply data of the cut request. cut_info_list and upload_remote_info_list each hold named
     * clips with start and end times. processInfo arrives as a raw string rather than a parsed
     * ProcessInfo.
     */
    @Keep
    data class AiBuildInfoList(
        @SerializedName("cut_info_list")
        val buildInfoList: List<AiBuildInfo>,
        @SerializedName("upload_remote_info_list")
        val remoteList: List<AiBuildInfo>,
        @SerializedName("alias_id")
        val aliasId: String?,
        @SerializedName("share_id")
        val shareId: String?,
        @SerializedName("process_info_list")
        val processInfo: String?,
        val extra: String
    )

    @Keep
    data class AiBuildInfo(
        @SerializedName("unique_name")
        val name: String,
        @SerializedName("st_time")
        val startTm: Float,
        @SerializedName("ed_time")
        val endTm: Float
    )

    /**
     * The lists are nullable, so an absent sticker, bgm or transition key stays null rather than
     * becoming an empty list.
     */
    @Keep
    data class ProcessInfo(
        @SerializedName("stickers")
        val stickerList: List<Sticker>?,
        @SerializedName("bgm")
        val bgmList: List<Bgm>?,
        @SerializedName("transition")
        val transitionList: List<Transition>?
    )


    /**
     * A sticker spans from startTime in video startVideoIndex to endTime in video endVideoIndex.
     * textColor and anchorPoint are arrays, so the generated equals compares them by reference.
     */
    @Keep
    data class Sticker constructor (
        @SerializedName("stickerType") val type: Int,
        @SerializedName("picName") val picName: String?,
        @SerializedName("textContent") val textContent: String?,
        @SerializedName("textColor") val textColor: FloatArray?,
        @SerializedName("textFontSize") val fontSize: Int?,
        @SerializedName("startVideoIndex") val startVideoIndex: Int,
        @SerializedName("startTime") val startTime: Int,
        @SerializedName("endVideoIndex") val endVideoIndex: Int,
        @SerializedName("endTime") val endTime: Int,
        @SerializedName("anchor") val anchor: Int,
        @SerializedName("anchorPoint") val anchorPorint: IntArray
    )

    @Keep
    data class Bgm constructor(
        @SerializedName("bgmName") val name: String,
        @SerializedName("startVideoIndex") val startVideoIndex: Int,
        @SerializedName("startTime") val startTime: Int,
        @SerializedName("endVideoIndex") val endVideoIndex: Int,
        @SerializedName("endTime") val endTime: Int,
        @SerializedName("bgmVolume") val bgmVolume: Int,
        @SerializedName("originVideoVolume") val originVideoVolume: Int
    )

    @Keep
    data class Transition constructor(
        @SerializedName("videoIndex") val videoIndex: Int,
        @SerializedName("transition") val transition: String,
        @SerializedName("isOverlap") val isOverlap: Boolean,
        @SerializedName("overlapDuration") val overlapDuration: Int
    )

    /**
     * EditorResFreshnessPredicate compares resources_timestamp with the saved timestamp file, and
     * EditorResDownloader fetches the zip at resources_url.
     */
    @Keep
    data class EditorRes constructor(
        @SerializedName("resources_url") val url: String,
        @SerializedName("resources_timestamp") val timestamp: Long
    )


    @Keep
    data class GetEditorResResponse(
        val code: Int,
        val message: String,
        val data: EditorRes?
    )

    @Keep
    data class AsyncStatusResponse(
        val code: Int,
        val message: String,
    )

    @Keep
    data class UploadJsonResponse(
        val code: Int,
        val message: String,
        val data: AiBuildInfoList?
    )

    @Keep
    data class UploadVidResponse(
        val code: Int,
        val message: String,
        val data: UploadVidResponseData?
    )

    @Keep
    data class UploadVidResponseData(
        @SerializedName("upload_id")
        val uploadId: String,
        @SerializedName("ret_code")
        val retCode: Int
    )

    @Keep
    data class FetchVCloudConfigResponse(
        val code: Int,
        val message: String,
        val data: FetchVCloudConfigResponseData
    )

    @Keep
    data class ShowOnVideoListResponse(
        val code: Int,
        val message: String,
        val data: OnlineResponse?
    )


    /**
     * Upload configuration returned by upload_sign. auth, region and userKey serve the TT path and
     * stsAuth the BD path, and each nullable tuning field falls back to a default in
     * createUploader.
     */
    @Keep
    data class FetchVCloudConfigResponseData(
        @SerializedName("authorization")
        val auth: String,
        var hostName: String?,
        var sliceSize: Int?,
        var enableMutitask: Int?,
        var aliveMaxFailTime: Int?,
        var enableQuic: Int?,
        var enableExternNet: Int?,
        var sliceRetryCount: Int?,
        var sliceTimeout: Int?,
        var enablePostMethod: Int?,
        var enableExternDNS: Int?,
        var socketNumber: Int?,
        var openTimeOut: Int?,
        var fileTryHttpsEnable: Int?,
        var maxFailTime: Int?,
        var enableHttps: Int?,
        var fileRetryCount: Int?,
        var region: String = "",
        @SerializedName("user_key")
        var userKey: String = "",

        @SerializedName("sts_auth")
        var stsAuth: UploaderV2Auth?
    ) {

        // A public static hook. equals, hashCode and toString pass it to PatchProxy.proxy, return
        // the proxy's result when it is non-null, and compute their own result otherwise.
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "8e554628afa548ea3223bd66d2050017")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                // Compares the same twenty fields that hashCode folds. A field added to one list
                // has to be added to the other so that equal objects keep equal hashes.
                this === other || other is FetchVCloudConfigResponseData && auth == other.auth && hostName == other.hostName
                        && sliceSize == other.sliceSize
                        && enableMutitask == other.enableMutitask
                        && aliveMaxFailTime == other.aliveMaxFailTime
                        && enableQuic == other.enableQuic
                        && enableExternNet == other.enableExternNet
                        && sliceRetryCount == other.sliceRetryCount
                        && sliceTimeout == other.sliceTimeout
                        && enablePostMethod == other.enablePostMethod
                        && enableExternDNS == other.enableExternDNS
                        && socketNumber == other.socketNumber
                        && openTimeOut == other.openTimeOut
                        && fileTryHttpsEnable == other.fileTryHttpsEnable
                        && maxFailTime == other.maxFailTime
                        && enableHttps == other.enableHttps
                        && fileRetryCount == other.fileRetryCount
                        && region == other.region
                        && userKey == other.userKey
                        && stsAuth == other.stsAuth
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "1f11d7f8aa935dfe9548181af8e3815d")
            if (null != patchProxyResult) {
                return patchProxyResult.result as Int
            }
            // A fold with multiplier 31 that starts from auth, where a null field contributes 0.
            // For example, two fields with hashes 5 and 2 fold to 5 × 31 + 2 = 157.
            var result = auth.hashCode()
            result = result * 31 + (hostName?.hashCode() ?: 0)
            result = result * 31 + (sliceSize?.hashCode() ?: 0)
            result = result * 31 + (enableMutitask?.hashCode() ?: 0)
            result = result * 31 + (aliveMaxFailTime?.hashCode() ?: 0)
            result = result * 31 + (enableQuic?.hashCode() ?: 0)
            result = result * 31 + (enableExternNet?.hashCode() ?: 0)
            result = result * 31 + (sliceRetryCount?.hashCode() ?: 0)
            result = result * 31 + (sliceTimeout?.hashCode() ?: 0)
            result = result * 31 + (enablePostMethod?.hashCode() ?: 0)
            result = result * 31 + (enableExternDNS?.hashCode() ?: 0)
            result = result * 31 + (socketNumber?.hashCode() ?: 0)
            result = result * 31 + (openTimeOut?.hashCode() ?: 0)
            result = result * 31 + (fileTryHttpsEnable?.hashCode() ?: 0)
            result = result * 31 + (maxFailTime?.hashCode() ?: 0)
            result = result * 31 + (enableHttps?.hashCode() ?: 0)
            result = result * 31 + (fileRetryCount?.hashCode() ?: 0)
            result = result * 31 + region.hashCode()
            result = result * 31 + userKey.hashCode()
            result = result * 31 + (stsAuth?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "acb22d97fb5dcf29a501bcb880955df9")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else "FetchVCloudConfigResponseData(auth=$auth, hostName=$hostName, sliceSize=$sliceSize,"+
                    " enableMutitask=$enableMutitask, aliveMaxFailTime=$aliveMaxFailTime,"+
                    " enableQuic=$enableQuic, enableExternNet=$enableExternNet,"+
                    " sliceRetryCount=$sliceRetryCount, sliceTimeout=$sliceTimeout,"+
                    " enablePostMethod=$enablePostMethod, enableExternDNS=$enableExternDNS,"+
                    " socketNumber=$socketNumber, openTimeOut=$openTimeOut, "+
                    "fileTryHttpsEnable=$fileTryHttpsEnable, maxFailTime=$maxFailTime, "+
                    "enableHttps=$enableHttps, fileRetryCount=$fileRetryCount, "+
                    "region=$region, userKey=$userKey, stsAuth=$stsAuth)"
        }
    }

    /**
     * STS credentials and target for BDVideoUploader. Each may be null and is passed on as null.
     */
    @Keep
    data class UploaderV2Auth(
            @SerializedName("host_name")
            var hostName: String?,
            @SerializedName("access_key_id")
            var accessKeyId: String?,
            @SerializedName("secret_access_key")
            var secretAccessKey: String?,
            @SerializedName("session_token")
            var sessionToken: String?,
            @SerializedName("space_name")
            var spaceName: String?
    ) {


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Checks the PatchProxy hook first, then compares the same five fields that hashCode
         * folds.
         */
        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "08d8541201113703b1689102a7ab8f13")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                this === other || other is UploaderV2Auth && hostName == other.hostName
                        && accessKeyId == other.accessKeyId
                        && secretAccessKey == other.secretAccessKey
                        && sessionToken == other.sessionToken
                        && spaceName == other.spaceName
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "4ebe663b8514cc2cf39f61d96bb6ae75")
            if (null != patchProxyResult) {
                return patchProxyResult.result as Int
            }
            var result = hostName?.hashCode() ?: 0
            result = result * 31 + (accessKeyId?.hashCode() ?: 0)
            result = result * 31 + (secretAccessKey?.hashCode() ?: 0)
            result = result * 31 + (sessionToken?.hashCode() ?: 0)
            result = result * 31 + (spaceName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "7ba5503a81e235d63785cdbc6555196c")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else {
                "UploaderV2Auth(hostName=" + hostName + ", accessKeyId=" + accessKeyId +
                        ", secretAccessKey=" + secretAccessKey + ", sessionToken=" + sessionToken +
                        ", spaceName=" + spaceName + ")"
            }
        }
    }

    /**
     * Status reply, whose equals and hashCode both use code, message and data.
     */
    @Keep
    data class ProcessedVideosResponse(
            val code: Int,
            val message: String,
            val data: ProcessedVideosData?
    ) {


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "25c551cd264a38580e3bcff9d5edc0bb")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                this === other || other is ProcessedVideosResponse && (code == other.code
                        && message == other.message) && data == other.data
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "f9651fc6d0135b678ade8af5cb3272b0")
            if (null != patchProxyResult) {
                return patchProxyResult.result as Int
            }
            // Starts from code itself, then folds in message and data with 31. A null data adds 0.
            var result = code
            result = result * 31 + message.hashCode()
            result = result * 31 + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "6ce9c2e5c482754009177d849b7fcd36")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else {
                "ProcessedVideosResponse(code=" + this.code + ", message=" + this.message +
                        ", data=" + this.data + ")"
            }
        }
    }

    /**
     * videos is non-null in type, but Gson can still leave it null when trans_ret is absent, which
     * is why the readers above check t.data?.videos for null.
     */
    @Keep
    data class ProcessedVideosData(
            @SerializedName("trans_ret")
            val videos: List<ProcessedVideos>
    ) {


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, "1bc386bcfaaba08369027713c6ccba5e")
            return if (null != patchProxyResult) {
                patchProxyResult.result as Boolean
            } else {
                this === other || other is ProcessedVideosData && videos == other.videos
            }
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "bc2583965be4a410161463b96f673910")
            return (if (null != patchProxyResult) {
                patchProxyResult.result as Int
            } else videos.hashCode())
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, "9137298f36f2ac320227cc811ac4ee04")
            return if (null != patchProxyResult) {
                patchProxyResult.result as String
            } else "ProcessedVideosData(videos=$videos)"
        }
    }
}
