package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordException
import gsdk.impl.screenrecord.ScreenRecordSettings
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

interface VideoNet {
    /**
     * 请求T端自动登录
     */
    @GET(NetConstants.NET_GET_REFRESH_SESSION)
    fun requestSession(): Observable<SampleResponse>

    @GET(NetConstants.NET_GET_VESDK_AUTH_PARAM)
    fun requestVESDKAuthParam(@Query(NetConstants.PARAM_AUTH_VALUE) value: String):
            Observable<VESDKAuthParamResponse>

    @GET(NetConstants.NET_GET_UPLOAD_BASE64)
    fun requestUploadingBase64(): Call<UploadBase64Response>

    @Streaming
    @Multipart
    @POST(NetConstants.NET_POST_UPLOAD_FILE_BASE64)
    fun requestBase64Uploading(
            @Url url: String, @Part filePart: MultipartBody.Part
    ): Call<UploadVideoResponse>

    @POST(NetConstants.NET_POST_REQUEST_UPLOAD_LOCAL)
    fun requestUploadingLocal(
        @Header(NetConstants.PARAM_AUTHORIZATION) token: String,
        @Body request: RequestLocalUploadArgument
    ): Observable<UploadLocalResponse>

    @GET(NetConstants.NET_GET_QUERY_PROCESSED_VIDEO)
    fun queryProcessedVideo(@Query(NetConstants.PARAM_AUTH_VALUE) auth: String,
                            @Query(NetConstants.PARAM_VIDEO_IDS) ids: String):
        Observable<ProcessedVideosResponse>

    @Streaming
    @Multipart
    @POST(NetConstants.NET_POST_UPLOAD_FILE_LOCAL)
    fun requestLocalVideoUploading(@Url url: String, @Header(NetConstants.PARAM_AUTHORIZATION) token: String,
                                   @Part filePart: MultipartBody.Part):
            Call<UploadVideoResponse>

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

    data class RequestLocalUploadArgument(
        @SerializedName("file_md5") var fileMd5: String,
        @SerializedName("file_size") var fileSize: Long,
        @SerializedName("file_suffix") var fileSuffix: String?, // ".xxx"
        @SerializedName("upload_group") var uploadGroup: String?, // group
        @SerializedName("tag") var tag: String?, // "TXT" / "BIN" / "VIDEO" / "FDB_BACKUP"
        @SerializedName("timestamp") var timestamp: Long
    )

    data class LocalUploadResponse(
            @Json(name = "upload_host")
            val uploadHost: String?,
            @Json(name = "url_info")
            val urlInfo: LocalUploadData?,
    )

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

        @Json(name = "video_md5")
        val videoMd5: String? = null

        @Json(name = "video_id")
        val videoId: String? = null

        @Json(name = "video_key")
        val videoKey: String? = null

        @Json(name = "video_url")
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

    open class Base64Data {
        val server: String = ""
        val bucket: String = ""

        @Json(name = "access_key_id")
        val accessKeyId: String = ""

        @Json(name = "access_key_secret")
        val accessKeySecret: String = ""

        @Json(name = "sts_token")
        val stsToken: String = ""

        @Json(name = "file_path_prefix")
        val filePathPrefix: String = ""

        @Json(name = "expired_in_ms")
        val expiredInMs: Long = 0
    }

    data class ProcessedVideosResponse(
            val code: Int,
            val message: String,
            val data: ProcessedVideosData?
    )

    data class ProcessedVideosData(
        val videos: List<ProcessedVideos>?
    )

    class ProcessedVideos {
        val video_id: String? = null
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

        @Json(name = "ret_code")
        val retCode: Int = 0
        val medias: List<Medias>? = null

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


    data class VESDKAuthParamResponse(
            val code: Int,
            val message: String,
            val data: VESDKAuthParamResponseData?
    )

    open class VESDKAuthParamResponseData {
        val auth: String? = null

        @Json(name = "appid")
        val appId: String? = null

        @Json(name = "app_secret")
        val appSecret: String? = null

        @Json(name = "timestamp_sec")
        val timestampSec: Int = 0

    }

    object AuthParamMapper : Function<VESDKAuthParamResponse, ObservableSource<out VESDKAuthParamResponseData>> {
        @Throws(Exception::class)
        override fun apply(t: VESDKAuthParamResponse): ObservableSource<out VESDKAuthParamResponseData> {
            // A success code with null data is still treated as a failure and falls through to the
            // default error.
            return if (t.code == 0 && t.data != null) {
                ReplayMonitor.reportScreenrecordDebug(scene = "get_vesdk_auth_param", status = 0)
                Observable.just(t.data)
            } else {
                ReplayMonitor.reportScreenrecordDebug(scene = "get_vesdk_auth_param",
                    status = 1, errorMessage = "response: $t", errorCode = t.code)
                var errorCode = ErrorCode2.REQUEST_AUTH_ERROR
                var routerCode = 125
                // Known server codes map to specific error and router codes: -1003 → 123, -1002 →
                // 124, -5003 → 121, -5002 → 122. Any other code keeps REQUEST_AUTH_ERROR with
                // router code 125.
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
                Observable.error(ScreenRecordException(errorCode, routerCode,
                    gSDKError = ErrorMapper.toGsdkError(t.code, t.message)))
            }
        }
    }

    object AuthParamErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            // Only reports; the error is not rethrown or mapped.
            ReplayMonitor.reportScreenrecordDebug("get_vesdk_auth_param",
                status = 1, errorMessage = "response: $t")
        }
    }

    object LocalUploadMapper : Function<UploadLocalResponse, ObservableSource<out LocalUploadResponse>> {
        override fun apply(t: UploadLocalResponse): ObservableSource<out LocalUploadResponse> {
            // As in AuthParamMapper, code 0 without data fails. Every failure uses
            // LOCAL_UPLOAD_SERVER_ERROR with router code 120, whatever the server code.
            return if (t.code == 0 && t.data != null) {
                ReplayMonitor.reportScreenrecordDebug(scene = "get_alias_id", status = 0)
                Observable.just(t.data)
            } else {
                ReplayMonitor.reportScreenrecordDebug(scene = "get_alias_id", status = 1,
                    errorDetail = "response: $t")
                return Observable.error(ScreenRecordException(ErrorCode2.LOCAL_UPLOAD_SERVER_ERROR,
                    120, gSDKError = ErrorMapper.toGsdkError(t.code, t.message)))
            }
        }
    }

    class DownloadObserver(private val target: File, private val tempFile: File): Observer<Any> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Any) {
            // Items must be File; any other type throws ClassCastException from onNext.
            onFileDownloaded(t as File)
        }

        override fun onError(e: Throwable) {
            // Removes the partial download so a failed attempt leaves no temp file behind.
            if (tempFile.exists())
                tempFile.delete()
            ReplayMonitor.reportScreenrecordDebug("download_res",
                status = 1, errorDetail = "error: $e")
        }

        override fun onComplete() {
        }

        fun onFileDownloaded(file: File) {
            // Reports the target path, not the path of the emitted file.
            ReplayMonitor.reportScreenrecordDebug("download_res",
                status = 0, errorMessage = "path: ${target.absolutePath}")
        }
    }

    class QueryDelayFunction(private val processor: PostRecordProcessor?,
                             private val progressValue: Int,
                             private val progressable: IProgressable?,
                             private val interval: Long) : Function<Observable<Any>, ObservableSource<*>> {
        @Throws(Exception::class)
        override fun apply(t: Observable<Any>): ObservableSource<*> {
            return if (processor != null) {
                processor.processTask.debugProcessMonitor(processResult = "process",
                    processProgress = processor.processTask.getPercent(), processStatus = progressValue)
                // Only a task that still needs the LOOP_QUERY stage waits between polls. Otherwise
                // a single immediate item is returned in place of the delayed handler stream, and
                // it is not tied to t.
                if (processor.needProcess(RecordTask.TaskStage.LOOP_QUERY))
                    // The wait comes from ScreenRecordSettings and is in seconds.
                    t.delay(ScreenRecordSettings.getServerPollingInterval(), TimeUnit.SECONDS)
                else
                    Observable.just(1)
            }
            else
                t.delay(ScreenRecordSettings.getServerPollingInterval(), TimeUnit.SECONDS)
        }
    }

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
            // Counts every response, including the one that ends polling. attempts is a shared
            // Ref, so the count carries across calls and is never reset here.
            attempts.element = attempts.element + 1
            val videos = t.data?.videos
            if (videos == null)
                finished.element = true // never query again!
            else {
                // An empty list satisfies all {}, so an empty videos list sets allProcessing. Its
                // average below is then NaN, and that is the value onProgress receives.
                if (videos.all { it.retCode == 100 }) { // 处理中
                    allProcessing.element = true
                }
                // A -1 alone ends polling. The else branch adds the -100 and attempt-limit checks
                // only when no video has -1.
                if (videos.any { it.retCode == -1 }) { // 转换失败
                    finished.element = true
                } else {
                    // Polling is capped at 120 responses. With a 5 second server polling interval,
                    // that is 120 × 5 = 600 seconds.
                    if (videos.any { it.retCode == -100 } || attempts.element >= 120) { // 转化失败 | 超时
                        finished.element = true
                    }
                }
                // Progress is the mean over all videos. For example, 40.0 and 100.0 report 70.0.
                progressable?.onProgress(videos.map { it.progress }.average().toFloat())
            }

            // 任务状态是否已不是 PROCESS
            if (processor != null) {
                val task = processor.processTask
                // Any state other than PROCESS ends polling, even while videos are still
                // converting.
                if (task.getState() != RecordTask.TaskState.PROCESS)
                    stateChanged.element = true
            }

            // All four flags are only ever set to true in this method, so once any of them is
            // true, every later call also returns true.
            return finished.element || allProcessing.element || stateChanged.element
        }
    }

    class ProcessedVideosMapper(private val failed: Ref.BooleanRef, private val progressable: IProgressable?)
        : Function<ProcessedVideosResponse, ObservableSource<out List<ProcessedVideos>>> {
        @Throws(Exception::class)
        override fun apply(t: ProcessedVideosResponse): ObservableSource<out List<ProcessedVideos>> {
            val videos = t.data?.videos
            // Only the first video decides failure here, so a failing later video does not set
            // failed. A non-zero t.code also passes when the list is non-empty and its first video
            // has not failed.
            if (videos.isNullOrEmpty())
                failed.element = true
            else {
                val first = videos.first()
                if (first.retCode == -1 || first.retCode == -100) // 转换失败
                    failed.element = true
            }

            // failed is a shared Ref and is never cleared here. A true value set before this call
            // fails this response even when its videos look fine.
            return if (failed.element) {
                var errorCode = ErrorCode2.OTHER_ERROR
                var routerCode = 131
                var gsdkError = if (t.code != 0) {
                    ErrorMapper.toGsdkError(t.code, t.message)
                } else {
                    // With server code 0 there is no server error to map, so -129999 is the base
                    // error that the branches below extend.
                    ScreenRecordError(-129999)
                }

                // A non-zero server code keeps OTHER_ERROR, router code 131 and the mapped server
                // error.
                if (t.code != 0) {
                } else if (t.data?.videos.isNullOrEmpty()) {
                    errorCode = ErrorCode2.UPLOAD_TO_SERVER_CONVERT_ERROR
                    routerCode = 90
                    ReplayMonitor.reportScreenrecordDebug(scene = "event_query",
                        status = 1, errorMessage = "no videos replied.", errorCode = 90)
                    gsdkError = gsdkError.withCode(-1005)
                } else {
                    val video = t.data!!.videos!!.find { it.retCode == -1 || it.retCode == -100 }
                    if (video != null) {
                        errorCode = ErrorCode2.UPLOAD_TO_SERVER_CONVERT_ERROR
                        routerCode = 91
                        ReplayMonitor.reportScreenrecordDebug(scene = "event_query",
                            status = 1, errorMessage = "Find on video convert fail, retCode: ${video.retCode}.", errorCode = 91)
                        gsdkError = gsdkError.withExtraErrorCode(-121002) // 转换失败
                    } else {
                        errorCode = ErrorCode2.UPLOAD_TO_SERVER_TIME_OUT
                        routerCode = 92
                        ReplayMonitor.reportScreenrecordDebug(scene = "event_query", status = 1,
                            errorMessage = "timeout", errorCode = 92)
                        gsdkError = gsdkError.withExtraErrorCode(-1006) // time out.
                    }
                }
                RecordReporter.reportRemoteStatus("server_error", 1)
                Observable.error(ScreenRecordException(errorCode, routerCode, gSDKError = gsdkError))
            } else {
                // videos is non-null and non-empty here, since otherwise failed would have been
                // set above. Progress is taken from the first video only.
                val rate = t.data!!.videos!!.first().progress
                ReplayMonitor.logDebug("queryProcessedVideoOnce, progress = $rate")
                progressable?.onProgress(rate)
                ReplayMonitor.reportScreenrecordDebug(scene = "event_query", status = 0)
                RecordReporter.reportRemoteStatus("success", 1)
                Observable.just(t.data.videos)
            }
        }
    }

    object AuthParamConsumer : Consumer<VESDKAuthParamResponseData?> {
        @Throws(Exception::class)
        override fun accept(t: VESDKAuthParamResponseData?) {

        }
    }
}
