package com.bytedance.ttgame.module.screenrecord

import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import com.ss.bduploader.UploadEventManager
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.library.wrapper_applog.AppLogParams
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import timber.log.Timber

/**
 * Callers get results through Callback2. Its onFail is called with retryable=true only when the
 * record task has left PROCESS; upload errors use the default false.
 */
object VideoNet {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val request: Request

    interface Callback2 {
        fun onProgress(progress: Float)

        fun onSuccess(urls: List<String>)

        fun onFail(errorCode: Long, retryable: Boolean = false)
    }

    /**
     * Tracks one round of uploads. fileIds, files and the uploader queue share one index, and an
     * empty string in fileIds marks a file not yet uploaded.
     */
    class ConcurrentUploadState(val config: FetchVCloudConfigResponseData?, val files: List<File>, inCb: Callback2, val roundId: String, val processor: PostRecordProcessor?) {
        var fileIds:Array<String> = Array(files.size) { "" }
        var callback: Callback2 = inCb
        val pendingUploaders: LinkedList<BDVideoUploader> = LinkedList<BDVideoUploader>()
        val activeUploaders: LinkedList<BDVideoUploader> = LinkedList<BDVideoUploader>()
        var failed: AtomicBoolean = AtomicBoolean(false)

        var completedCount:Int = 0
        private var started = false
        private val speedLimited:AtomicBoolean = AtomicBoolean(false);


        /**
         * A new parallel batch starts only on a change from limited to unlimited after
         * performUpload has run. Before that, the flag only picks the mode performUpload will use.
         */
        fun setSpeedLimited(limited:Boolean){
            synchronized(this){
                if (started && speedLimited.get() && !limited){
                    startParallelUpload()
                }
                speedLimited.set(limited)
            }
        }

        var retryRound:Int = 0

        /**
         * Results saved by an earlier round that was interrupted replace fileIds, so files that
         * already have an id are not uploaded again.
         */
        fun performUpload() {
            processor?.let {
                it.dataHolder?.uploaderResults?.let { results ->
                    fileIds = results
                }
            }
            started = true
            for ((index, file) in files.withIndex()) {
                val startTime = System.currentTimeMillis()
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
                        fileIds[index] = url
                        completedCount += 1
                        if (completedCount >= files.size) {
                            closeUploaders()
                            callback.onSuccess(fileIds.asList())
                        }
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
                        // Only the first error reports and closes; later errors from other
                        // uploaders in the same round are only logged.
                        if (failed.get()) {
                            return@UploadListener
                        }

                        failed.set(true)
                        closeUploaders()
                        // A null error code is reported as 0.
                        callback.onFail(ex ?: 0) // 不可重试
                    }, { progress ->
                        callback.onProgress(progress)
                        processor?.let {
                            // Once the task leaves PROCESS, the partial ids are saved to
                            // dataHolder so the next performUpload resumes from them. Setting
                            // failed afterwards makes the listeners drop any further events.
                            if (it.processTask.getState() !== RecordTask.TaskState.PROCESS) {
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
            // This must run before any uploader is started or removed, because it matches queue
            // position to fileIds index. Finished entries go to activeUploaders without being
            // started, so closeUploaders still stops and closes them.
            moveFinishedUploaders()
            // When speed is limited, only the first pending uploader starts. The rest wait in
            // pendingUploaders.
            if(speedLimited.get()){
                pendingUploaders.poll()?.let {
                    it.start()
                    activeUploaders.add(it)
                }
            }else{
                startParallelUpload();
            }

        }

        private fun moveFinishedUploaders(){
            val it = pendingUploaders.iterator()
            var index = 0
            while (it.hasNext()) {
                val uploader = it.next()
                val result = fileIds.get(index);
                if (result.isNotEmpty()) {
                    it.remove();
                    activeUploaders.add(uploader)
                    completedCount += 1
                }
                index++
            }
        }

        private fun startParallelUpload(){
            // This starts at most cores + 1 uploaders, for example 5 on a 4-core device. The loop
            // still walks the whole list, but it skips the uploaders past that limit, and they
            // stay pending.
            var cpuCoreNum: Int = Runtime.getRuntime().availableProcessors();
            ReplayMonitor.logDebug("startParallelUpload cpuCoreNum = $cpuCoreNum")
            var count = 1;
            val it = pendingUploaders.iterator()
            while (it.hasNext()){
                val uploader = it.next();
                if (count <= cpuCoreNum + 1) {
                    uploader.start()
                    activeUploaders.add(uploader)
                    it.remove();
                    count++;
                }
            }
        }

        /**
         * Exceptions from stop or close are swallowed so the onSuccess or onFail call after this
         * always runs. Both lists are cleared, so the uploaders can't be restarted from here.
         */
        private fun closeUploaders(){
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

        fun createUploader(file: File, callback: BDVideoUploaderListener): BDVideoUploader {
            val bytedUploader = BDVideoUploader()
            val appId = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.getSdkConfig().appId
            val deviceId = AppLogParams.getDeviceId()

            // config must be non-null here, or this throws before any uploader is built.
            bytedUploader.setServerParameter( "Region=${config!!.region}&StoreRegion=${this.config.region}&appid=$appId&did=$deviceId");
            bytedUploader.setTopAccessKey(this.config.stsAuth?.accessKeyId);
            bytedUploader.setTopSecretKey(this.config.stsAuth?.secretAccessKey);
            bytedUploader.setTopSessionToken(this.config.stsAuth?.sessionToken);
            bytedUploader.setSpaceName(this.config.stsAuth?.spaceName);
            bytedUploader.setPathName(file.absolutePath)
            bytedUploader.setListener(callback)
            //设置上传速度上限值
            var maxUploadSpeedThresh = processor?.processTask?.uploadMaxSpeed?.value ?: 0
            bytedUploader.setMaxUploadSpeedThresh(maxUploadSpeedThresh);

            bytedUploader.setUploadDomain(this.config.stsAuth?.hostName)                 // 上传域名
            // The default slice size is 524288 bytes, which is 512 KiB.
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
                // The debug service is looked up by reflection so this works when that module is
                // absent. Any failure, including a missing class, leaves the uploader on its
                // default environment.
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
                fun flushUploadEvents() {
                    val logUpload = UploadEventManager.instance.popAllEvents()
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
                // This lock on the listener serializes callbacks for a single uploader only.
                // Listeners of other uploaders in the round are not covered.
                synchronized(this) {
                    when (what) {
                        0 -> { // 上传完成
                            // Upload events are flushed before the failed check, so they are still
                            // reported after the round was cancelled.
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
                            // mProgress is a percentage, so 50 becomes 0.5f.
                            onProgress(info!!.mProgress * 0.01f)
                        }
                    }
                }
            }

            override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int{
                return 1;
            }

            override fun getStringFromExtern(key: Int): String? {
                return null;
            }

        }
    }


}
