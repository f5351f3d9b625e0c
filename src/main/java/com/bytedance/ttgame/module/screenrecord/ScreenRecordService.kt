package com.bytedance.ttgame.module.screenrecord

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.screenrecord.secureevent.SecureEventHelper
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback
import com.bytedance.ttgame.module.screenrecord.api.FuncType
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoResult
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler
import com.bytedance.ttgame.module.screenrecord.api.OnlineVideos
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult
import com.bytedance.ttgame.module.screenrecord.api.Quality
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult
import com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback
import com.bytedance.ttgame.module.screenrecord.download.DownloadWrapper
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.ProcessingJob
import gsdk.impl.screenrecord.ProgressResult
import gsdk.impl.screenrecord.RecordErrorCode
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.RecordTaskManager
import gsdk.impl.screenrecord.RecorderHost
import gsdk.impl.screenrecord.RecorderSdk
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordSettings
import gsdk.impl.screenrecord.ScreenRecorderImpl
import gsdk.impl.screenrecord.ScreenRecorderProxy
import gsdk.impl.screenrecord.VideoItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The screen recording service that Proxy__ScreenRecordService wraps. Recording goes through a
 * [RecorderHost]: the in-game recorder (libbyte_rec) when inner recording is on, otherwise the
 * MediaProjection recorder in SRService. Each recording round becomes a [RecordTask], and every
 * later call on a round id goes to that task.
 */
class ScreenRecordService : IScreenRecordService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /** The game's prepare/record callback; set by prepare and read by the recorder hosts. */
    var userCallback: ScreenRecordCallback? = null

    private var recorder: RecorderHost? = null

    companion object {
        private const val PENDING_PREFS = "gsdk_screenrecord_pending"

        /** Progress of each highlight job by alias id. */
        @JvmField
        val progressResults = ConcurrentHashMap<String, ProgressResult>()

        /** The videos of finished highlight jobs by alias id, and whether they show on the list. */
        @JvmField
        val videoItems = ConcurrentHashMap<String, VideoItem>()

        @JvmStatic
        fun isDebug(): Boolean = ModuleManager.getService(IMainInternalService::class.java)?.isDebug ?: false

        @JvmStatic
        fun realContext(): Context = ModuleManager.appContext!!

        /** Stores the highlight jobs (query id -> round id) the server still works on. */
        @JvmStatic
        fun start(context: Context, pending: Map<String, String>) {
            val editor = context.getSharedPreferences(PENDING_PREFS, Context.MODE_PRIVATE).edit()
            pending.forEach { (queryId, roundId) -> editor.putString(queryId, roundId) }
            editor.apply()
        }

        @JvmStatic
        fun removePendingVideos(context: Context, queryIds: List<String>) {
            val editor = context.getSharedPreferences(PENDING_PREFS, Context.MODE_PRIVATE).edit()
            queryIds.forEach { editor.remove(it) }
            editor.apply()
        }

        @JvmStatic
        fun pendingVideos(context: Context): Map<String, String> =
            context.getSharedPreferences(PENDING_PREFS, Context.MODE_PRIVATE).all.mapValues { it.value.toString() }
    }

    /**
     * Boot task: starts the settings fetch and listens for its updates, and downloads the light
     * editor's resources ahead of any editing, into the directory each round's processing reads.
     */
    fun requestSettings(context: Context) {
        ScreenRecordSettings.initialize(context)
        VideoNet().downloadResources(File(context.filesDir, "ve_res").absolutePath)
    }

    /** A recorder error ends the round: the game gets the mapped error. */
    fun onFail(code: RecordErrorCode) {
        ReplayMonitor.reportScreenrecordDebug("record", 1, "record error: $code")
        VideoNet.mainHandler.post { userCallback?.onResult(ScreenRecordResult(code.toError())) }
    }

    override fun isSupported(activity: Activity): Boolean = RecorderSdk.isSupportedSdk()

    override fun isSupportInnerRecord(): Boolean = RecorderSdk.isSupportedSdk() && ScreenRecordSettings.isUseByteRec()

    override fun prepare(activity: Activity, screenRecordCallback: ScreenRecordCallback) {
        userCallback = ScreenRecordCallbackWrapper(screenRecordCallback)
        val host = recorder ?: (if (isSupportInnerRecord()) ScreenRecorderImpl(this) else ScreenRecorderProxy(this)).also { recorder = it }
        host.attachActivity(activity)
        if (host is ScreenRecorderProxy) {
            // The system consent dialog runs in its own activity, which starts SRService and
            // answers the proxy through its client binder.
            activity.startActivity(Intent(activity, ScreenRecordHandlerActivity::class.java).apply {
                putExtra("debug", isDebug())
                putExtra("screen_record_high_bit_rate_factor", ScreenRecordSettings.getHighBitRateFactor())
                putExtra("screen_record_base_bit_rate_factor", ScreenRecordSettings.getBaseBitRateFactor())
                putExtra("screen_record_low_bit_rate_factor", ScreenRecordSettings.getLowBitRateFactor())
                putExtra("client_bundle", Bundle().apply { putBinder("client", host) })
            })
        }
    }

    override fun startScreenRecord(config: Config): String {
        val host = recorder
        val roundId = UUID.randomUUID().toString().replace("-", "")
        if (host == null) {
            ReplayMonitor.reportScreenrecordDebug("start_record", 1, "prepare was not called")
            onFail(RecordErrorCode.OTHER_ERROR)
            return roundId
        }
        val app = realContext() as Application
        ensureDirs(app)
        val videoPath = File(PostRecordProcessor.rootDir, "record_$roundId.mp4").absolutePath
        val task = RecordTaskManager.createTask(config, roundId)
        task.processInfo = RecordTask.ProcessInfo(videoPath, File(app.filesDir, "ve_res").absolutePath, 0L, 0L, app)
        RecordTaskManager.taskMap[roundId] = task
        RecordReporter.startRecord()
        val code = host.checkQuality(config.quality ?: Quality.MEDIUM, videoPath, roundId)
        ReplayMonitor.reportScreenrecordDebug("start_record", if (code == 0) 0 else 1, "code: $code")
        if (code != 0) {
            onFail(RecordErrorCode.OTHER_ERROR)
        }
        return roundId
    }

    override fun stopScreenRecord() {
        val stopped = recorder?.isSupported() ?: false
        ReplayMonitor.reportScreenrecordDebug("stop_record", if (stopped) 0 else 1)
        VideoNet.mainHandler.post {
            userCallback?.onResult(ScreenRecordResult(if (stopped) ScreenRecordError.createDefault() else RecordErrorCode.OTHER_ERROR.toError()))
        }
    }

    override fun fetchCurrentRecordingTimestamp(): Long = recorder?.getTimestamp() ?: 0L

    override fun getRecordSourceVideo(roundId: String?, getRecordVideoCallback: GetRecordVideoCallback?) {
        val task = RecordTaskManager.getTask(roundId)
        if (task == null) {
            getRecordVideoCallback?.onResult(RecordVideoResult(roundId ?: "", "", ScreenRecordError(-129999, msg = "no task for round $roundId")))
            return
        }
        task.requestRecordVideo(getRecordVideoCallback)
    }

    override fun postRecordProcess(roundId: String, cpJson: String?, postProcessCallback: PostProcessCallback) {
        val task = RecordTaskManager.getTask(roundId)
            ?: return postProcessCallback.onResult(PostProcessResult(roundId, noTask(roundId)))
        task.postProcess(cpJson, postProcessCallback)
    }

    override fun hasKeyMoment(roundId: String, cpJson: String?, queryKeyMomentCallback: QueryKeyMomentCallback) {
        val task = RecordTaskManager.getTask(roundId)
            ?: return queryKeyMomentCallback.onResult(false)
        task.queryKeyMoments(cpJson, queryKeyMomentCallback)
    }

    override fun getWebTraffic(roundId: String, cpJson: String?, funcType: FuncType, trafficCallback: WebTrafficCallback) {
        val task = RecordTaskManager.getTask(roundId) ?: return trafficCallback.onResult(false, 0f)
        task.queryWebTraffic(cpJson, funcType, trafficCallback)
    }

    override fun sampleProcessVideo(roundId: String, ranges: List<ReplayRangeInfo>, sampleCutResultCallback: SampleCutResultCallback) {
        val task = RecordTaskManager.obtainSimpleTask(roundId)
            ?: return sampleCutResultCallback.onResult(SampleCutResult(noTask(roundId)))
        task.cutSamples(ranges, sampleCutResultCallback)
    }

    override fun showOnVideoList(roundId: String, showOnVideoListCallback: ShowOnVideoListCallback) {
        val task = RecordTaskManager.obtainPreviewTask(roundId)
            ?: return showOnVideoListCallback.onResult(OnlineVideos(noTask(roundId)))
        task.showOnVideoList(showOnVideoListCallback)
    }

    override fun generateCreativeVideo(roundId: String, isOnline: Boolean, generateVideoCallback: GenerateVideoCallback) {
        val task = RecordTaskManager.obtainPreviewTask(roundId)
            ?: return generateVideoCallback.onResult(GenerateVideoResult(noTask(roundId)))
        task.generateVideo(isOnline, generateVideoCallback)
    }

    override fun saveToServer(roundId: String, videoPath: String, saveToServerCallback: SaveToServerCallback) {
        val task = RecordTaskManager.getTask(roundId)
            ?: return saveToServerCallback.onResult(SaveToServerResult(noTask(roundId)))
        task.saveToServer(videoPath, saveToServerCallback)
    }

    @Deprecated("Deprecated")
    override fun saveToServer(roundId: String, videoPath: String, aliasId: String?, saveToServerCallback: SaveToServerCallback) {
        saveToServer(roundId, videoPath, saveToServerCallback)
    }

    override fun fetchUserVideoList(context: Context, params: Map<String, Any>, callback: FetchMarketingCallback) {
        VideoNet.request.fetchUserVideoList(params).enqueue(object : Callback<VideoNet.FetchMarketingResponse> {
            override fun onFailure(call: Call<VideoNet.FetchMarketingResponse>?, t: Throwable?) {
                callback.onFail(ScreenRecordError(-122002, msg = t?.message ?: "Net work error"))
            }

            override fun onResponse(call: Call<VideoNet.FetchMarketingResponse>?, response: SsResponse<VideoNet.FetchMarketingResponse>?) {
                val body = response?.body()
                when {
                    response == null || !response.isSuccessful || body == null ->
                        callback.onFail(ScreenRecordError(-122003, msg = "http error code: ${response?.code()}"))
                    body.code != 0 -> callback.onFail(ErrorMapper.toGsdkError(body.code, body.message))
                    else -> {
                        val gson = Gson()
                        callback.onSuccess(gson.fromJson(gson.toJson(body.data), object : TypeToken<Map<String, Any>>() {}.type))
                    }
                }
            }
        })
    }

    override fun deleteVideoRecord(context: Context, params: Map<String, Any>, deleteVideoRecordCallback: DeleteVideoRecordCallback) {
        VideoNet.request.deleteVideoRecord(params).enqueue(DeleteRecordCallbackAdapter(deleteVideoRecordCallback))
    }

    @Deprecated("Deprecated")
    override fun markKeyMoment(priority: Int) {
        ReplayMonitor.logDebug("markKeyMoment($priority) is deprecated and does nothing")
    }

    override fun obtainDownloadHandler(app: Application, videoFileInfo: VideoFileInfo): IVideoDownloadHandler? =
        DownloadWrapper.obtainDownloadHandler(app, videoFileInfo)

    override fun deleteTaskWithRoundId(roundId: String): Boolean =
        (RecordTaskManager.getTask(roundId) as? ProcessingJob)?.delete() ?: false

    override fun pauseTaskWithRoundId(roundId: String): Boolean =
        (RecordTaskManager.getTask(roundId) as? ProcessingJob)?.pause() ?: false

    override fun resumeTaskWithRoundId(roundId: String): Boolean =
        (RecordTaskManager.getTask(roundId) as? ProcessingJob)?.resume() ?: false

    override fun deleteLocalFile(filePath: String?): Boolean {
        val file = File(filePath ?: return false)
        return file.isFile && file.delete()
    }

    override fun setDownloadMaxSpeed(speed: Long, roundId: String): Boolean {
        val task = RecordTaskManager.getTask(roundId) ?: return false
        task.handler.post(LiveDataLongSetter(task, speed))
        return true
    }

    override fun setUploadMaxSpeed(speed: Int, roundId: String): Boolean {
        val task = RecordTaskManager.getTask(roundId) ?: return false
        task.handler.post(LiveDataIntSetter(task, speed))
        return true
    }

    override fun queryVideoProgress(aliasId: String?, progressCallback: IProgressCallback?) {
        val result = progressResults[aliasId ?: ""]
        if (result == null) {
            progressCallback?.onResult(ScreenRecordError(-129999, msg = "no video in progress for $aliasId"), aliasId, 0f)
        } else {
            progressCallback?.onResult(result.gsdkError, aliasId, result.progress)
        }
    }

    override fun fetchLastPendingHighlightVideos(app: Application, callback: PostProcessCallback): List<String> {
        // Query id -> round id of each job the server was still processing.
        ensureDirs(app)
        val pending = pendingVideos(app).toMutableMap()
        pending.forEach { (queryId, roundId) ->
            // The round's own config while its task is known; after a restart only the cut mode
            // (unknown) is read from it, for monitoring.
            val config = (RecordTaskManager.getTask(roundId) as? ProcessingJob)?.config
                ?: Config(null, null, 0, null, AudioEngineType.DEFAULT, null, 0, 0, 0, 0)
            val net = VideoNet(config)
            net.queryProcessedVideosByQueryId(queryId, null)
                .flatMapIterable(ProcessedVideosMapper)
                .flatMap(PendingVideoDownloadFunction(queryId, callback, app, net, pending))
                .toList()
                .subscribeOn(Schedulers.from(PostRecordProcessor.downloadWorker))
                .subscribe(PendingVideosObserver(queryId, callback, app, net, pending))
        }
        return pending.keys.toList()
    }

    override fun shareBehindEnable(): Boolean = ModuleManager.getService(IShareService::class.java)?.shareBehindEnable() ?: false

    override fun shareVideo(activity: Activity, path: String, aid: String, shareId: String, serverId: Int, roleId: String,
                            hashTag: ArrayList<String>?, callback: TTShareEventCallback) {
        share(activity, path, aid, shareId, serverId, roleId, null, hashTag, false, false, callback)
    }

    override fun shareVideoBehind(activity: Activity, path: String, aid: String, shareId: String, serverId: Int, roleId: String,
                                  text: String?, hashTag: ArrayList<String>?, withAnchor: Boolean, callback: TTShareEventCallback) {
        share(activity, path, aid, shareId, serverId, roleId, text, hashTag, withAnchor, true, callback)
    }

    private fun share(activity: Activity, path: String, aid: String, shareId: String, serverId: Int, roleId: String, text: String?,
                      hashTag: ArrayList<String>?, withAnchor: Boolean, behind: Boolean, callback: TTShareEventCallback) {
        val isLocal = !path.startsWith("http")
        RecordReporter.reportShare(behind, shareId)
        // The share of the player's video is reported with the player's role (secure event).
        SecureEventHelper.uploadSecureEvent(ModuleManager.getService(IGameSdkConfigService::class.java)?.uniqueId,
            roleId, serverId.toString())
        val wrapper = ShareEventCallbackWrapper(shareId, isLocal, behind, "douyin", if (behind) "share_behind" else "share", callback)
        val model = TTShareModel.Builder()
            .setShareType(TTShareItemType.DOUYIN)
            .setShareContentType(TTShareContentType.VIDEO)
            .setVideoUrl(path)
            .setTitle(text)
            .setHashTag(hashTag)
            .build()
        model.setEventCallBack(wrapper)
        val service = ModuleManager.getService(IShareService::class.java)!!
        if (behind) service.shareContentBehind(activity, model, false) else service.share(activity, model)
    }

    /** The processing directories (recordings, cuts, downloads, results), made once. */
    private fun ensureDirs(app: Application) {
        if (PostRecordProcessor.rootDir == null) {
            PostRecordProcessor.initDirs(app, app.filesDir)
        }
    }

    private fun noTask(roundId: String?) = ScreenRecordError(-129999, msg = "no task for round $roundId")
}
