/*
 * Runs a DouYin video share through a process-wide singleton handler. The share first checks for a
 * share key, a DouYin login or binding, and an installed DouYin app. It then asks for a silent
 * authorization; success leads straight to upload. If the silent authorization fails, the DouYin
 * app's authorization screen opens instead, and its auth code comes back through the stored
 * AuthCallback, which swaps it for an open id and token before the same upload. The upload is
 * followed by a create step, and every outcome reaches the model's eventCallBack as a
 * TTShareResult.
 */
package gsdk.impl.share

import android.app.Activity
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.share.ShareService
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.entity.TTShareResult
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus
import com.bytedance.ttgame.module.share.net.DYVideoUploadData
import com.bytedance.ttgame.module.share.net.DYVidoeCreateData
import com.bytedance.ttgame.module.share.net.DouYinAuthResponse
import com.bytedance.ttgame.module.share.net.DouYinVideoResponse

import java.io.File

import timber.log.Timber

/**
 * The constructor is private, so instances come only from getInstance, and every share shares one
 * authCallback slot.
 */
class DouYinShareHandler private constructor() {

    /**
     * Read from outside but written only by share, so each new share replaces the callback and
     * only the latest share's model gets app-authorization results.
     */
    var authCallback: AuthCallback? = null
        private set

    /**
     * isBehind is not read here; it is passed through to the upload and create steps.
     */
    fun share(activity: Activity, shareModel: TTShareModel, isBehind: Boolean) {
        val shareKey = ShareService.shareConfig?.shareKeys?.get("douyin")?.asString
        if (shareKey.isNullOrEmpty()) {
            shareModel.eventCallBack?.onShareResultEvent(buildShareResult(10002, "douyin key is null", shareModel))
            return
        }
        val gamesdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
        // Fails only when both checks fail. For example, loginWay "douyin" with an empty awemeName
        // still proceeds, and so does any other login with a non-empty awemeName.
        if (gamesdkConfigService.loginWay != "douyin" && (ModuleManager.getService(IGameSdkConfigService::class.java)!!).awemeName.isNullOrEmpty()) {
            shareModel.eventCallBack?.onShareResultEvent(buildShareResult(11004, "not login with douyin or not bind douyin", shareModel))
            return
        }
        // The factory is initialised with this key before create, so the API object it returns
        // uses the current share key.
        DouYinOpenApiFactory.init(DouYinOpenConfig(shareKey))
        val douyinApi = DouYinOpenApiFactory.create(activity)
        ShareService.moduleLogger.d("shareContentBehind", "douyin_login:true install:${douyinApi.isAppInstalled()}")
        if (!douyinApi.isAppInstalled()) {
            shareModel.eventCallBack?.onShareResultEvent(buildShareResult(10011, "douyin not installed", shareModel))
            return
        }

        // Must be stored before the auth request, because the fallback in onError can open the
        // authorization screen, whose result is routed to this callback.
        authCallback = createAuthCallback(getDownloadPath(activity), isBehind, shareModel)
        DouYinAuthApi.requestDouYinAuth(object : DouYinAuthCallback {
            override fun onSuccess(response: DouYinAuthResponse) {
                val dyAuthInfo = response.data
                if (dyAuthInfo == null) {
                    // Calls this object's own onError, so missing data falls through to the app
                    // authorization screen rather than failing the share at once.
                    onError(10002, "server success but get null data")
                    return
                }
                // The video URL is checked only on the silent path; the app-authorization path
                // passes an empty string to the upload when videoUrl is null.
                if (shareModel.videoUrl.isNullOrEmpty()) {
                    onError(10061, "video path is null")
                    return
                }
                if (dyAuthInfo.dyOpenId.isNullOrEmpty() || dyAuthInfo.dyAccessToken.isNullOrEmpty()) {
                    onError(10002, "server success but get null data")
                    return
                }
                val downloadPath = getDownloadPath(activity)
                shareModel.eventCallBack?.onStatusEvent(TTShareStatus.SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE)
                uploadVideo(downloadPath, isBehind, dyAuthInfo.dyOpenId!!, dyAuthInfo.dyAccessToken!!, shareModel)
            }

            // Handles the server's auth failure and the three validation failures above, and
            // reacts to all of them by asking the DouYin app for authorization.
            override fun onError(code: Int, msg: String) {
                Timber.tag("share_behind").w("auth failed: code: $code msg: $msg")

                // Fall back to the DouYin app's own authorization screen
                val request = Authorization.Request().also {
                    it.scope = "video.create"
                    it.optionalScope1 = "internal.video.list,internal.video.data"
                    it.state = "ww"
                    it.callerLocalEntry = "com.bytedance.ttgame.module.share.DYShareCallbackActivity"
                }
                if (douyinApi != null) {
                    shareModel.eventCallBack?.onStatusEvent(TTShareStatus.SHARE_SLIENT_BEFORE_DOUYIN_AUTH_RENEW)
                    douyinApi.authorize(request)
                } else {
                    shareModel.eventCallBack?.onShareResultEvent(buildShareResult(11000, "douyin auth failed", shareModel))
                }
            }
        })
    }

    /**
     * Creates the ttgshare_download folder under the external cache directory on demand and
     * returns its absolute path, whether or not mkdirs succeeded.
     */
    private fun getDownloadPath(activity: Activity): String {
        val file = File(activity.externalCacheDir, "ttgshare_download")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * Every outcome, success included, goes through this builder; the code and message become the
     * result's error, tagged with the model's shareType.
     */
    private fun buildShareResult(code: Int, msg: String, shareModel: TTShareModel): TTShareResult {
        val error = createError(code, msg, null)
        return TTShareResult(error, shareModel.shareType)
    }


    /**
     * Takes two chained network steps: the upload returns a vid, and only then does createVideo
     * run; a failure at either step reports that step's own code and message.
     */
    private fun uploadVideo(
        downloadPath: String,
        isBehind: Boolean,
        openId: String,
        accessToken: String,
        shareModel: TTShareModel
    ) {
        var videoUrl = shareModel.videoUrl
        uploadShareVideo(
            downloadPath,
            openId,
            accessToken,
            videoUrl ?: "",
            object : DouYinVideoCallback<DYVideoUploadData> {
                override fun onSuccess(res: DouYinVideoResponse<DYVideoUploadData>) {
                    Timber.tag("share_behind").d("res:$res")
                    // A response without a video id sends an empty vid into the create step rather
                    // than stopping here.
                    createVideo(isBehind, openId, accessToken, res.data?.video?.vid ?: "", shareModel, object : DouYinVideoCallback<DYVidoeCreateData> {
                        override fun onSuccess(res: DouYinVideoResponse<DYVidoeCreateData>) {
                            Timber.tag("share_behind").d("${res.data}")
                            // Code 10000 with "success" is the only result sent after both steps
                            // finish.
                            shareModel.eventCallBack?.onShareResultEvent(buildShareResult(10000, "success", shareModel))
                        }

                        override fun onError(code: Int, msg: String) {
                            Timber.tag("share_behind").w("create error code: $code msg: $msg")
                            shareModel.eventCallBack?.onShareResultEvent(buildShareResult(code, msg, shareModel))
                        }
                    })
                }

                override fun onError(code: Int, msg: String) {
                    Timber.tag("share_behind").w("update error code: $code  msg: $msg")
                    shareModel.eventCallBack?.onShareResultEvent(buildShareResult(code, msg, shareModel))
                }
            }
        )
    }

    /**
     * Captures the download path, flag and model of the share that built it, so a later auth code
     * finishes that share's upload.
     */
    private fun createAuthCallback(downloadPath: String, isBehind: Boolean, shareModel: TTShareModel): AuthCallback {
        return object : AuthCallback {
            override fun onAuthCodeReceived(authCode: String?) {
                if (authCode.isNullOrEmpty()) {
                    // An empty code is reported through the error path with code -1 and isCancel
                    // false.
                    onAuthActivityError("douyin auth success but authcoed null", -1, false)
                    return
                }
                // Exchange the auth code for an open id and access token
                DouYinAuthApi.exchangeDouYinAuthCode(authCode, object : DouYinAuthCallback {
                    override fun onSuccess(response: DouYinAuthResponse) {
                        Timber.tag("share_behind").d(response.data.toString())
                        shareModel.eventCallBack?.onStatusEvent(TTShareStatus.SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE)
                        val openId = response.data?.dyOpenId
                        val accessToken = response.data?.dyAccessToken
                        if (openId.isNullOrEmpty() || accessToken.isNullOrEmpty()) {
                            // This onError belongs to the exchange callback, so it reports the
                            // result directly and opens no further authorization.
                            onError(10002, "server success but get null data")
                            return
                        }
                        uploadVideo(downloadPath, isBehind, openId, accessToken, shareModel)

                    }

                    override fun onError(code: Int, msg: String) {
                        Timber.tag("share_behind").w("douyin auth request error code: $code msg: $msg")
                        shareModel.eventCallBack?.onShareResultEvent(buildShareResult(code, msg, shareModel))
                    }

                })

            }

            override fun onAuthActivityError(msg: String?, code: Int, isCancel: Boolean) {
                Timber.tag("share_behind").w("auth activity error msg: $msg code: $code  cancel: $isCancel")
                shareModel.eventCallBack?.onShareResultEvent(buildShareResult(code, msg ?: "", shareModel))
            }
        }
    }

    interface AuthCallback {
        fun onAuthCodeReceived(authCode: String?)

        fun onAuthActivityError(msg: String?, code: Int, isCancel: Boolean)
    }
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance build the handler only once.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory)

        fun getInstance(): DouYinShareHandler {
            return instanceLazy.value
        }

        /**
         * An object that implements the function type, used as the lazy initializer and calling
         * the private constructor.
         */
        private object InstanceFactory : () -> DouYinShareHandler {
            override fun invoke(): DouYinShareHandler {
                return DouYinShareHandler()
            }
        }
    }
}
