package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener
import com.ss.ttuploader.UploadEventManager
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.library.wrapper_applog.AppLogParams
import io.reactivex.Observable
import timber.log.Timber
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class VideoNet {
    private lateinit var userConfig: Config

    fun getAliasIdByVid(vid: String, roundId: String): Observable<LocalUploadResponse> {
        ReplayMonitor.reportEvent("get_alias_id", -1)
        val requestMap = mutableMapOf<String, String>()
        requestMap["sdk_open_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
        // userConfig is lateinit, so calling this before it is assigned throws.
        requestMap["server_id"] = userConfig.getServerId().toString()
        requestMap["role_id"] = userConfig.getRoleId().orEmpty()
        requestMap["round_id"] = roundId
        requestMap["vid"] = vid

        // flatMap re-emits each response unchanged.
        return request.localUpload(requestMap)
            .flatMap { Observable.just(it) }
    }


    /**
     * 获取用于使用上传SDK的auth信息
     * */
    fun getVesdkAuthParam(): Observable<VESDKAuthParamResponseData> {
        ReplayMonitor.reportEvent("get_vesdk_auth_param", -1)

        val requestMap = mutableMapOf<String, Any>()
        requestMap["from_module"] = "VE"
        return request.getVESDKAuthParam(requestMap)
            .doOnError { Timber.tag("VideoNet").e(it) }
            .flatMap { Observable.just(it) }
    }


    /**
     * 用来管理单次多文件上传的状态
     * 所有文件的上传结果通过内部的 array 记录
     * */
    class MultiUploadState(
        val vcloudConfig: FetchVCloudConfigResponseData?,
        val files: List<File>,
        val inCb: UploadCallback,
        val roundId: String,
        val processor: PostRecordProcessor?,
    ) {
        // 上传结果
        var uploaderResults = Array(files.size) { "" }
            private set
        var completedCount = 0

        // 需要启动的上传器
        private val activeUploaders = mutableListOf<TTVideoUploader>()

        // 只会触发一次错误回调
        var failed: AtomicBoolean = AtomicBoolean(false)
            private set

        /**
         * 开始上传
         * */
        fun performUpload() {
            // 如果 cache 不为空，那么继续使用这一个cache
            processor?.dataHolder?.uploaderResults?.let {
                // A results array cached by an earlier, cancelled pass replaces the fresh one, so
                // files that already have an ID are not uploaded again.
                uploaderResults = it
            }

            files.forEachIndexed { index, rawFile ->
                val timeMillis = System.currentTimeMillis()
                val uploader = createUploader(rawFile, UploadListener(
                    failed,
                    onSuccess = {
                        if (rawFile.exists()) {
                            // The local file is deleted as soon as its own upload succeeds.
                            rawFile.delete()
                        }
                        uploaderResults[index] = it
                        completedCount++
                        if (completedCount == files.size) {
                            inCb.onSuccess(uploaderResults.toList())
                        }
                    },
                    onError = {
                        Timber.tag("VideoNet").e(
                            "upload file $index failed, code: $it, cost: ${System.currentTimeMillis() - timeMillis}"
                        )
                        if (failed.compareAndSet(false, true)) {
                            stopAll()
                            // A missing error code is reported as 0.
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
            activeUploaders.forEach {
                it.start()
            }
        }

        // 上传接口回调函数是 onNotify，该接口会回调以下状态：
        // 0 上传成功
        // 1 上传进度
        // 2 上传失败
        private fun onProgress(progress: Float) {
            inCb.onProgress(progress)
            // 处理任务已不在进行中时，保存结果并停止上传
            processor?.let {
                // Once the processing task leaves PROCESS, the partial results are stored in
                // dataHolder so the next performUpload can resume. Setting failed makes the
                // listeners drop any later notifications.
                if (it.processTask.state != RecordTask.TaskState.PROCESS) {
                    it.dataHolder.uploaderResults = uploaderResults
                    stopAll()
                    inCb.onFail(0L, isCancel = true)
                    // 保证只触发一次
                    failed.compareAndSet(false, true)
                }
            }
        }

        // 移除已经有结果的上传任务
        private fun removeFinished() {
            // 清除不需要上传的文件
            activeUploaders.iterator().run {
                // The index advances in step with the iterator. This works only because
                // activeUploaders still holds one uploader per file, in file order, when this
                // runs. Removing anything before this call would pair uploaders with the wrong
                // results.
                var index = 0
                while (hasNext()) {
                    next()
                    if (uploaderResults[index].isNotEmpty()) {
                        // 标记预先已经完成
                        remove()
                        // Files finished earlier count toward completion, so the success callback
                        // still fires once the remaining uploads finish.
                        completedCount++
                    }

                    index++
                }
            }
        }

        // 停止所有的上传任务
        private fun stopAll() {
            activeUploaders.forEach {
                it.stop()
                it.close()
            }
            activeUploaders.clear()
        }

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
                    when (what) {
                        0 -> {
                            // 发送埋点
                            flushUploadEvents()
                            if (failed.get()) return
                            onProgress(1f)
                            onSuccess(info!!.mVideoId)
                        }

                        1 -> {
                            if (failed.get()) return
                            // mProgress is scaled by 0.01 into the 0..1 range of UploadCallback;
                            // for example, 50 becomes 0.5. This is the progress of one file,
                            // passed on as is, not an aggregate.
                            onProgress(info!!.mProgress * 0.01f)
                        }

                        2 -> {
                            // 发送埋点
                            flushUploadEvents()
                            if (failed.get()) return
                            onError(info?.mErrcode)
                        }
                    }
                }
            }

            override fun videoUploadCheckNetState(
                errorCode: Int,
                tryCount: Int
            ): Int {
                return 1
            }

            override fun onUploadVideoStage(stage: Int, ts: Long) {
                ReplayMonitor.logDebugEvent("upload video progress: $stage, ts: $ts")
            }

            override fun getStringFromExtern(p0: Int): String? {
                return null
            }

            override fun onLog(p0: Int, p1: Int, p2: String?) {
                if (ScreenRecordService.isDebug()) {
                    Timber.tag("VideoNet").d("video uploader onLog $p0, $p1, $p2")
                }
            }

            // 上报上传 SDK 积累的埋点
            private fun flushUploadEvents() {
                val uploadEventArray =
                    UploadEventManager.instance.popAllEvents()
                ReplayMonitor.logDebugEvent("1.0 logUpload: $uploadEventArray")

                // Each event is sent on its own. A malformed entry is skipped, and the rest are
                // still sent.
                for (i in 0 until uploadEventArray.length()) {
                    try {
                        val event = uploadEventArray.getJSONObject(i)
                        AppLogNewUtils.onEventV3("video_upload", event)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }

        fun createUploader(
            file: File,
            callback: TTVideoUploaderListener
        ): TTVideoUploader {
            val uploader = TTVideoUploader()
            // vcloudConfig must be non-null here, or this throws. The later uses rely on the smart
            // cast that follows this check.
            uploader.setUserKey(vcloudConfig!!.userKey)
            val appId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId
            val did = AppLogParams.getDeviceId()
            // This has the form "region=<region>&appid=<appId>&did=<did>".
            uploader.setServerParameter(
                "region=${vcloudConfig.region}&appid=$appId&did=$did"
            )
            uploader.setPathName(file.absolutePath)
            uploader.setListener(callback)

            uploader.setAuthorization(vcloudConfig.auth)
            uploader.setVideoUploadDomain(vcloudConfig.hostName ?: "video-upload.example")
            // Each setting falls back to a fixed default when the server config leaves it out.
            // 524288 bytes is 512 KiB per slice.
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
                if (isBoeActive) {
                    ReplayMonitor.logDebugEvent("ttuploader 设置为 boe")
                    uploader.setOpenBoe(true)
                }
            } catch (e: Exception) {
                ReplayMonitor.logDebugEvent("没有接入debug_sdk, 无法切到 boe")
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

    companion object {
        /**
         * One Request is shared by all VideoNet instances, and it must be assigned before any
         * request is made.
         */
        private lateinit var request: Request
    }
}
