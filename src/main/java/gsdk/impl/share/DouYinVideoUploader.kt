/*
 * Posts a video to the DouYin open platform in two asynchronous steps, each reported through a
 * DouYinVideoCallback. uploadShareVideo first downloads a remote url into downloadPath, then
 * uploadFile sends the local file. createVideo takes the vid of an uploaded video and builds a
 * JSON body from it, the title, the hashtags and, optionally, anchor data; createRequest then
 * posts that body. Both requests share the one retrofit client built at class load. Upload
 * failures report 11002 and create failures report 11001, unless the server or HTTP layer gives a
 * code.
 */
@file:JvmName("DouYinVideoUploader")

package gsdk.impl.share

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.net.DYVideoUploadData
import com.bytedance.ttgame.module.share.net.DYVidoeCreateData
import com.bytedance.ttgame.module.share.net.DouYinVideoResponse
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedFile
import gsdk.library.wrapper_share.VideoFileChecker
import org.json.JSONObject
import timber.log.Timber
import java.io.File

/**
 * Built once, when this file's class is first loaded. The !! throws at that point if no
 * IRetrofitService is registered. Both the upload and create requests use this client and the
 * open platform host, which is the SDK server setting.
 */
private val retrofit = ModuleManager.getService(IRetrofitService::class.java)!!
    .createNewRetrofit(ChannelConstants.serverUrl() + "/")

/**
 * Uploads the video, downloading it first when [videoPath] is a url.
 */
fun uploadShareVideo(
    downloadPath: String,
    openId: String,
    accessToken: String,
    videoPath: String,
    callback: DouYinVideoCallback<DYVideoUploadData>
) {
    // A url is downloaded to share_video_<millis>.mp4 under downloadPath. Any other path is
    // uploaded as it is.
    if (VideoFileChecker.isRemoteUrl(videoPath)) {
        val fileName = "share_video_${System.currentTimeMillis()}.mp4"
        // The path is built here so that the success callback uploads the same file the download
        // was told to write.
        val filePath = File(downloadPath,fileName).absolutePath
        ShareDownloadConfigImpl().onDownloadFile(fileName, downloadPath, videoPath, object : OnTTDownloadListener {
            override fun onStart() {
                Timber.tag("share_behind").d("start download")
            }

            override fun onProgress(progress: Int) {
                Timber.tag("share_behind").d("download progress: $progress")
            }

            override fun onSuccessed() {
                Timber.tag("share_behind").d("download success: $filePath")
                // The upload starts from the download callback, so uploadShareVideo has already
                // returned by this time.
                uploadFile(filePath, openId, accessToken, callback)
            }

            override fun onFailed(e: Throwable?) {
                Timber.tag("share_behind").w("download failed")
                // The path "null" makes uploadFile report 10063 when no file of that name exists.
                uploadFile("null",openId, accessToken,callback)
            }

            override fun onCanceled() {
                Timber.tag("share_behind").d("download cancel")
                // A cancel is handled like a failed download.
                uploadFile("null",openId, accessToken,callback)
            }
        })
    } else {
        uploadFile(videoPath, openId, accessToken, callback)
    }
}

/**
 * Reports 10063 when there is no file. It reports 11002 for a null body or a transport failure.
 * For an API error it reports the body's errorCode, or -1. For any other unsuccessful reply it
 * reports the HTTP code, or -1. onSuccess runs only when errorCode is 0.
 */
private fun uploadFile(filePath: String,
                       openId: String, accessToken: String,
                       callback: DouYinVideoCallback<DYVideoUploadData>) {
    val videoFile = File(filePath)
    if (!videoFile.exists()) {
        callback.onError(10063,"video file not exist")
        return
    }
    val multipartFile = TypedFile("video/*", videoFile)
    // A service proxy is created on each call from the shared client. enqueue is asynchronous, so
    // this function returns before the callback runs.
    retrofit
        .create(DouYinVideoApi::class.java)
        .uploadVideo(openId,accessToken,multipartFile)
        .enqueue(object : Callback<DouYinVideoResponse<DYVideoUploadData>?> {
            override fun onResponse(
                call: Call<DouYinVideoResponse<DYVideoUploadData>?>,
                response: SsResponse<DouYinVideoResponse<DYVideoUploadData>?>?
            ) {
                Timber.tag("share_behind").d("request upload ${response?.body()}")
                if (response != null && response.isSuccessful) {
                    if (response.body() == null) {
                        callback.onError(11002,"request success but body null")
                    } else {
                        // This parses as (errorCode ?: -1) == 0. A missing data field or errorCode
                        // therefore counts as failure with code -1.
                        val success =response.body()!!.data?.errorCode ?: -1 == 0
                        if (success) { // success
                            callback.onSuccess(response.body()!!)
                        } else { // other errors
                            callback.onError(
                                response.body()!!.data?.errorCode ?: -1,
                                "request open API(upload) error: $response"
                            )
                        }
                    }
                } else {
                    // A null response gives -1. An unsuccessful status gives its HTTP code.
                    callback.onError(response?.code() ?: -1, "request error code")
                }
            }

            override fun onFailure(
                call: Call<DouYinVideoResponse<DYVideoUploadData>?>,
                t: Throwable
            ) {
                // Transport failures also use 11002, with the throwable's text as the message.
                callback.onError(
                    11002,
                    t.toString()
                )
            }
        })
}

/**
 * create video
 *
 * @param vid vid of uploaded video
 */
fun createVideo(
    withAnchor: Boolean,
    openId: String,
    accessToken: String,
    vid: String,
    shareModel: TTShareModel,
    callback: DouYinVideoCallback<DYVidoeCreateData>
) {
    // Example: title "Win" with hashTag ["a","b"] gives text "Win#a#b". A null title starts the
    // text empty.
    val json = JSONObject().apply {
        put("video_id", vid)
        val text = StringBuilder(shareModel.title ?: "")
        shareModel.hashTag?.forEach {
            text.append("#$it")
        }
        put("text", text)
        if (withAnchor) {
            // With an anchor, the request is sent from the anchor callback. The body is finished
            // only after getAnchorInfo reports, and createVideo returns before that.
            AnchorManager.getInstance()
                .getAnchorInfo(shareModel.dyAnchorAppInfo?.gameExtra, object : AnchorInfoCallback {
                    override fun onResult(result: Int, content: String) {
                        // A non-zero result is only logged. The request is still sent with
                        // whatever content came back.
                        if (result != 0) {
                            Timber.tag("TikTokAnchorObject").d("onDone: 获取锚点信息错误，code = $result")
                        }
                        // A missing config gives an empty game_id.
                        put("game_id", AnchorManager.getInstance().config?.gameId ?: "")
                        put("game_content", content)
                        // this@apply is the JSONObject being built. A plain this here would be the
                        // callback object.
                        createRequest(openId, accessToken, this@apply, callback)
                    }
                })
        } else {
            createRequest(openId, accessToken, this, callback)
        }
    }
}

/**
 * Handles responses the same way uploadFile does, but uses 11001 for a null body and for a
 * transport failure.
 */
private fun createRequest(
    openId: String, accessToken: String, json: JSONObject,
    callback: DouYinVideoCallback<DYVidoeCreateData>
) {
    // toByteArray() encodes as UTF-8, which matches the charset in the createVideo header.
    val body = TypedByteArray("application/json", json.toString().toByteArray())
    retrofit
        .create(DouYinVideoApi::class.java)
        .createVideo(openId, accessToken, body)
        .enqueue(object : Callback<DouYinVideoResponse<DYVidoeCreateData>?> {
            override fun onResponse(
                call: Call<DouYinVideoResponse<DYVidoeCreateData>?>,
                response: SsResponse<DouYinVideoResponse<DYVidoeCreateData>?>?
            ) {
                Timber.tag("share_behind").d("request create ${response?.body()}")
                if (response != null && response.isSuccessful) {
                    if (response.body() == null) {
                        callback.onError(
                            11001,
                            "request success but body null"
                        )
                    } else {
                        // As in the upload, this means (errorCode ?: -1) == 0.
                        val success =response.body()!!.data?.errorCode ?: -1 == 0
                        if (success) { // success
                            callback.onSuccess(response.body()!!)
                        } else { // other errors
                            callback.onError(
                                response.body()!!.data?.errorCode ?: -1,
                                "request open API(create) error: $response"
                            )
                        }
                    }
                } else {
                    // A null response gives -1. An unsuccessful status gives its HTTP code.
                    callback.onError(response?.code() ?: -1, "request error code")
                }
            }

            override fun onFailure(
                call: Call<DouYinVideoResponse<DYVidoeCreateData>?>,
                t: Throwable
            ) {
                // Transport failures report 11001 with the throwable's text.
                callback.onError(
                    11001,
                    t.toString()
                )
            }
        })
}
