/*
 * Wraps one download in the Downloader engine behind IDownloadTask, keyed by the integer mId for
 * the engine and the string mTaskId for callers. start() either resumes or restarts an existing
 * engine record or builds and submits a new request, and attaches a nested listener that the
 * engine calls on the main thread. That listener and queryDownloadInfo both write into one shared
 * DownloadStatusInfo, then pass that same object to whichever IDownloadListener subscribe
 * attached. Speed comes from startTime and lastBytes, which every sample overwrites. subscribe
 * must come before start for a missing-path failure to reach anyone, because that failure is sent
 * synchronously to the listener held at that moment.
 */
package gsdk.impl.download

import android.net.Uri
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo
import com.bytedance.ttgame.module.download.api.IDownloadListener
import com.bytedance.ttgame.module.download.api.IDownloadTask
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import org.json.JSONObject
import timber.log.Timber
import kotlin.math.min

/**
 * downloadConfig is mutable and is changed by setThrottleNetSpeed and setOnlyWifi, so a later
 * start() builds its request from the changed values; mId is passed to every Downloader call,
 * while mTaskId is what getId and statusInfo report.
 */
internal class DownloadTaskImpl(
    var downloadConfig: DownloadConfig,
    private val mId: Int,
    private val mTaskId: String
) : IDownloadTask {

    /**
     * The single consumer of events; while null, callbacks still update statusInfo but nothing is
     * notified. Set by subscribe, cleared by unSubscribe.
     */
    private var listener: IDownloadListener? = null

    /**
     * One mutable instance reused for every callback and query, and handed out by reference, so a
     * field that an event does not overwrite keeps its value from an earlier event.
     */
    private val statusInfo = DownloadStatusInfo()
    /**
     * Created once per task, so start() and subscribe() register the very same listener object
     * with the engine.
     */
    private val downloadListener = DownloadTaskListener(this)

    /**
     * startTime and lastBytes hold the previous speed sample; a startTime of 0 means no sample has
     * been taken yet.
     */
    private var startTime = 0L
    private var lastBytes = 0L

    override fun getId(): String {
        return mTaskId
    }

    override fun start() {
        Timber.w("DownloadTask, start(), $this")
        // 1、检查文件下载路径
        var filePath = downloadConfig.filePath
        // With no path in the config, fall back to the helper's default download directory.
        if (TextUtils.isEmpty(filePath)) {
            filePath = DownloadHelper.instance.getDownloadDir(
                downloadConfig.context
            )
        }
        // Still empty after the fallback: report failure synchronously through the current
        // listener and submit nothing to the engine.
        if (TextUtils.isEmpty(filePath)) {
            failWithoutPath(downloadConfig, listener)
            Timber.e("DownloadTask, start(), filePath is empty, return, $this")
            return
        }
        //2、获取DownloadInfo
        //2.1如果已经存在，并且没删除文件，尝试resume
        val downloadInfo = Downloader.getInstance(downloadConfig.context).getDownloadInfo(mId)
        // An existing record is reused only when it is not the case that it succeeded and its file
        // is now gone; otherwise a fresh request is built below.
        if (downloadInfo != null && !Downloader.getInstance(downloadConfig.context)
                .isDownloadSuccessAndFileNotExist(downloadInfo)
        ) {
            //当前下载任务可以resume
            if (Downloader.getInstance(downloadConfig.context).canResume(downloadInfo.id)) {
                // Per the comment below, -2 is paused progress that is resumed in place; -1 and -4
                // are restarted; any other status falls through to the running check.
                when (downloadInfo.status) {
                    -2 -> {
                        //之前暂停的进度，可以直接被Resume回去
                        Downloader.getInstance(downloadConfig.context).resume(downloadInfo.id)
                        Timber.e(
                            "DownloadTask, start(), resume task: " + downloadInfo.id + ", realStatus = " + downloadInfo.realStatus + ", return, $this"
                        )
                        return
                    }
                    -1, -4 -> {
                        Downloader.getInstance(downloadConfig.context).restart(downloadInfo.id)
                        Timber.e(
                            "DownloadTask, start(), restart task: " + downloadInfo.id + ", realStatus = " + downloadInfo.realStatus + ", return, $this"
                        )
                        return
                    }
                }
            }
            // Already running in the engine, so return instead of submitting a duplicate; a record
            // that is neither resumable nor running is rebuilt as a new request below.
            if (downloadInfo.isDownloadingStatus && Downloader.getInstance(downloadConfig.context)
                    .isDownloading(downloadInfo.id)
            ) {
                Timber.e("DownloadTask, start(), is downloading, realStatus = " + downloadInfo.realStatus + ", return, $this")
                return
            }
        }

        val downloadTask = Downloader.with(downloadConfig.context)
            .url(downloadConfig.url)
            .taskKey(downloadConfig.taskKey)
        // Backup URLs are only set when the list is non-null and non-empty.
        if (downloadConfig.urlList != null && downloadConfig.urlList?.size != 0) {
            downloadTask.backUpUrls(downloadConfig.urlList)
        }
        //fileName
        if (!downloadConfig.fileName.isNullOrEmpty()) {
            downloadTask.name(downloadConfig.fileName)
        } else {
            //尝试从请求链接里解析
            try {
                val uri =
                    Uri.parse(downloadConfig.url)
                // Uses the URL's last path segment, for example a URL ending in "/pkg/game.zip"
                // gives "game.zip"; a URL with no path segment gives null, so the name becomes
                // "filename" followed by the current milliseconds.
                downloadTask.name(uri.lastPathSegment ?: "filename" + System.currentTimeMillis())
            } catch (e2: Throwable) {
                downloadTask.name("filename" + System.currentTimeMillis())
                Timber.e("DownloadTask, start(), parseNameFailed, errorMsg is " + e2.message)
            }
        }
        downloadTask.savePath(filePath)
        // An MD5 is only passed on when it is non-empty.
        if (downloadConfig.md5Value != null) {
            if (!downloadConfig.md5Value.isNullOrEmpty()) {
                downloadTask.md5(downloadConfig.md5Value)
            }
        }
        // Progress arrives at most once per 1000 ms, which also sets the usual interval that
        // computeSpeed measures over.
        downloadTask.minProgressTimeMsInterval(1000) //设置进度回调的间隔时间，单位毫秒

        //配置重试次数，最多10次
        val retryCount =
            if (downloadConfig.retryCount < 0) DownloadSetting.getGlobalSettings()
                .optInt("retry_count", 3) else downloadConfig.retryCount
        // A negative configured count means use the global "retry_count" setting, default 3; the
        // result is capped at 10, so 25 becomes 10, while 0 passes through as no retries.
        downloadTask.retryCount(min(10, retryCount))
        downloadTask.mainThreadListener(downloadListener)
        downloadTask.monitorScene("GSDK") //用来打点监控的上报
        downloadTask.needSDKMonitor(true)
        downloadTask.expectFileLength(downloadConfig.expectFileLength) //预期文件大小
        downloadTask.onlyWifi(downloadConfig.onlyWifi) //onlyWifi表示是否只在wifi下下载
        //这个任务的下载限速
        downloadTask.throttleNetSpeed(downloadConfig.throttleNetSpeed)

        //设置downloadSetting
        val downloadSetting = buildSettings(downloadConfig)
        // The same JSONObject is both registered globally under mId and attached to this request.
        DownloadSetting.addTaskDownloadSetting(
            mId,
            downloadSetting
        )
        downloadTask.downloadSetting(downloadSetting) //设置任务级别的下载配置

        //6、提交任务
        Timber.w("DownloadTask, start(), doDownload, task id: " + downloadTask.download() + ", $this")
    }

    override fun pause() {
        Timber.w("DownloadTask, pause(), $this")
        // statusInfo is not touched here; it changes only when the engine calls onPause.
        Downloader.getInstance(downloadConfig.context).pause(mId)
    }

    override fun delete(deleteFile: Boolean) {
        Timber.w("DownloadTask, delete($deleteFile), $this")
        // deleteFile is forwarded to the engine; status 5 is set later, in onCanceled.
        Downloader.getInstance(downloadConfig.context).cancel(mId, deleteFile)
    }

    /**
     * Reads the current engine record and maps its status through the helper; a failed status with
     * an exception carries a converted error, otherwise the error is cleared. Because updateStatus
     * calls computeSpeed, a query also advances the speed window shared with onProgress,
     * shortening the next interval. Returns the shared statusInfo, or null when the record is
     * gone.
     */
    override fun queryDownloadInfo(): DownloadStatusInfo? {
        //反查不到DownloadInfo的话，则认为该taskId对应的下载任务已被删除
        val downloadInfo = Downloader.getInstance(downloadConfig.context).getDownloadInfo(mId)
        return if (downloadInfo != null) {
            val status = DownloadHelper.instance.mapStatusCode(downloadInfo.status)
            val baseException = downloadInfo.failedException
            // 3 为失败状态
            if (status == 3 && baseException != null) {
                val gsdkError = DownloadHelper.instance.toErrorData(baseException)
                updateStatus(3, downloadInfo, gsdkError)
            } else {
                updateStatus(status, downloadInfo, null)
            }
            statusInfo
        } else {
            null
        }
    }

    override fun setThrottleNetSpeed(throttleNetSpeed: Long) {
        // Stored in the config so a later start() uses it, and applied to the task already known
        // to the engine.
        downloadConfig.throttleNetSpeed = throttleNetSpeed
        Downloader.getInstance(downloadConfig.context)
            .setThrottleNetSpeed(mId, throttleNetSpeed)
    }

    /**
     * If the engine still holds a usable record, the task's engine listener is re-attached so
     * callbacks reach this instance. The new listener replaces any previous one, so only one
     * subscriber exists at a time.
     */
    override fun subscribe(downloadListener: IDownloadListener) {
        Timber.w("DownloadTask, subscribe, $this")

        // 下载任务仍存在时，重新绑定下载器的回调
        val downloadInfo = Downloader.getInstance(downloadConfig.context).getDownloadInfo(mId)
        if (downloadInfo != null && !Downloader.getInstance(downloadConfig.context)
                .isDownloadSuccessAndFileNotExist(downloadInfo)
        ) {
            Downloader.getInstance(downloadConfig.context)
                .setMainThreadListener(mId, this.downloadListener, false)
        }
        listener = downloadListener
    }

    /**
     * Only the GSDK-side listener is dropped; the engine listener stays attached, so callbacks
     * keep updating statusInfo.
     */
    override fun unSubscribe() {
        Timber.w("DownloadTask, unSubscribe, $this")
        //清除下载监听器
        listener = null
    }

    override fun setOnlyWifi(onlyWifi: Boolean) {
        // The config is always updated; the engine record is changed only if one exists, by
        // setting the flag on that DownloadInfo.
        downloadConfig.onlyWifi = onlyWifi
        val downloadInfo = Downloader.getInstance(downloadConfig.context).getDownloadInfo(mId)
        if (downloadInfo != null) {
            downloadInfo.setOnlyWifi(onlyWifi)
        }
    }

    /**
     * 没有可用的下载路径。
     */
    private fun failWithoutPath(config: DownloadConfig?, listener: IDownloadListener?) {
        // Every field is reset first so nothing from an earlier event survives, then the config's
        // url, name and path are laid over it when config is non-null; the listener parameter
        // shadows the field.
        statusInfo.taskId = mTaskId
        statusInfo.url = ""
        statusInfo.status = 3
        statusInfo.progress = 0f
        statusInfo.currentUrl = ""
        statusInfo.filePath = ""
        statusInfo.fileName = ""
        statusInfo.gsdkError = GSDKError(
            -368900,
            "error_no_file_path",
            1100,
            "error_no_file_path"
        )
        statusInfo.downloadedSize = 0
        statusInfo.totalSize = 0
        statusInfo.downloadSpeed = 0
        if (config != null) {
            statusInfo.url = config.url
            statusInfo.fileName = config.fileName
            statusInfo.filePath = config.filePath
            statusInfo.currentUrl = config.url
        }
        listener?.onFailed(statusInfo)
    }

    /**
     * Each boolean is stored as 1 or 0 under its setting key.
     */
    private fun buildSettings(config: DownloadConfig): JSONObject {
        val settingsJo = JSONObject()
        //配置断点续传校验配置
        settingsJo.put("force_check_file_length", if (config.preCheckFileLength) 1 else 0)
        //配置自动续传
        settingsJo.put("auto_resume", if (config.autoResume) 1 else 0)
        return settingsJo
    }

    private fun updateStatus(status: Int, downloadInfo: DownloadInfo?) {
        updateStatus(status, downloadInfo, null)
    }

    /**
     * gsdkError is always overwritten, so passing null clears an earlier error. With a null
     * downloadInfo, only taskId, status and the error change. Progress is only recomputed when
     * totalBytes is non-zero, e.g. 250 of 1000 bytes gives 0.25; with an unknown total the
     * previous progress stays.
     */
    private fun updateStatus(
        status: Int,
        downloadInfo: DownloadInfo?,
        gsdkError: GSDKError?
    ) {
        statusInfo.taskId = mTaskId
        statusInfo.status = status
        if (downloadInfo != null) {
            statusInfo.url = downloadInfo.url
            statusInfo.currentUrl = downloadInfo.connectionUrl
            statusInfo.filePath = downloadInfo.savePath
            statusInfo.fileName = downloadInfo.name
            statusInfo.downloadedSize = downloadInfo.curBytes
            statusInfo.totalSize = downloadInfo.totalBytes
            if (downloadInfo.totalBytes != 0L) {
                statusInfo.progress = (1.0 * downloadInfo.curBytes * 1.0 / downloadInfo.totalBytes).toFloat()
            }
            statusInfo.downloadSpeed = computeSpeed(downloadInfo)
        }
        statusInfo.gsdkError = gsdkError
    }

    /**
     * 计算下载速度
     */
    private fun computeSpeed(downloadInfo: DownloadInfo): Long {
        // The first call only seeds the window and returns 0.
        if (startTime == 0L) {
            lastBytes = downloadInfo.curBytes
            startTime = System.currentTimeMillis()
            return 0L
        }
        val curBytes = downloadInfo.curBytes
        val currentTimeMillis = System.currentTimeMillis()
        val bytesDiff = (curBytes - lastBytes).toFloat()
        val timeDiff = (currentTimeMillis - startTime).toFloat()
        lastBytes = curBytes
        startTime = currentTimeMillis
        var result = 0L
        if (timeDiff != 0f) {
            // Bytes per millisecond times 1000 gives bytes per second, e.g. 512000 bytes over 1000
            // ms gives 512000; a zero interval gives 0. Every call moves the window forward,
            // whoever calls it.
            result = (bytesDiff / timeDiff * 1000).toLong()
        }
        return result
    }


    override fun toString() = "DownloadTask(id=$mId, url=${downloadConfig.url})"

    /**
     * Accessors through which the nested listener reads and writes the task's private state.
     */
    companion object {
        private fun getTaskIdOf(task: DownloadTaskImpl): Int {
            return task.mId
        }

        private fun computeSpeedOf(task: DownloadTaskImpl, downloadInfo: DownloadInfo): Long {
            return task.computeSpeed(downloadInfo)
        }

        private fun updateStatusOf(task: DownloadTaskImpl, status: Int, downloadInfo: DownloadInfo?) {
            task.updateStatus(status, downloadInfo)
        }

        private fun updateStatusOf(task: DownloadTaskImpl, status: Int, downloadInfo: DownloadInfo?, gsdkError: GSDKError?) {
            task.updateStatus(status, downloadInfo, gsdkError)
        }

        private fun setStartTime(task: DownloadTaskImpl, time: Long) {
            task.startTime = time
        }

        private fun getListener(task: DownloadTaskImpl): IDownloadListener? {
            return task.listener
        }

        private fun setLastBytes(task: DownloadTaskImpl, bytes: Long) {
            task.lastBytes = bytes
        }

        private fun getStatusInfo(task: DownloadTaskImpl): DownloadStatusInfo {
            return task.statusInfo
        }

    }

    /**
     * 下载任务回调，在各回调中做GSDK的状态流转
     */
    private class DownloadTaskListener(private val owner: DownloadTaskImpl) : AbsDownloadListener() {

        /**
         * Reseeds the speed window with the current time and byte count, so the first onProgress
         * measures from this start rather than from an earlier run; updateStatus also clears any
         * previous error.
         */
        override fun onStart(entity: DownloadInfo) {
            Timber.w(
                "DownloadTask, onStart" +
                        ", status = " + entity.realStatus +
                        ", curBytes = " + entity.curBytes +
                        ", totalBytes = " + entity.totalBytes +
                        ", DownloadTask(id = " + getTaskIdOf(owner) + ", url = " + owner.downloadConfig.url + ")"
            )
            super.onStart(entity)
            setStartTime(owner, System.currentTimeMillis())
            setLastBytes(owner, entity.curBytes)
            // 1 为下载中状态
            updateStatusOf(owner, 1, entity)
            if (getListener(owner) != null) {
                getListener(owner)!!.onStart(getStatusInfo(owner))
            }
        }

        /**
         * Fields are set directly instead of through updateStatus, so url, filePath, fileName and
         * gsdkError keep their earlier values; progress is only recomputed when the total is
         * known.
         */
        override fun onProgress(entity: DownloadInfo) {
            super.onProgress(entity)
            getStatusInfo(owner).status = 1
            getStatusInfo(owner).currentUrl = entity.connectionUrl
            getStatusInfo(owner).downloadedSize = entity.curBytes
            getStatusInfo(owner).totalSize = entity.totalBytes

            //update progress
            if (entity.totalBytes != 0L) {
                getStatusInfo(owner).progress = (1.0 * entity.curBytes * 1.0 / entity.totalBytes).toFloat()
            }

            //update download speed
            getStatusInfo(owner).downloadSpeed = computeSpeedOf(owner, entity)
            if (getListener(owner) != null) {
                getListener(owner)!!.onProgress(getStatusInfo(owner))
            }
        }

        /**
         * Repeated pause events are dropped by checking for status 4; a 4 already written by
         * queryDownloadInfo would suppress the listener call in the same way.
         */
        override fun onPause(entity: DownloadInfo?) {
            super.onPause(entity)
            // 4 为暂停状态
            if (getStatusInfo(owner).status == 4) {
                //某些场景下多次接收到PAUSE事件
                Timber.w("DownloadTask, onPause, already pause status, return, DownloadTask(id = " + getTaskIdOf(owner) + ", url = " + owner.downloadConfig.url + ")")
                return
            }
            Timber.w(
                "DownloadTask, onPause" +
                        ", status = " + entity?.realStatus +
                        ", curBytes = " + entity?.curBytes +
                        ", totalBytes = " + entity?.totalBytes +
                        ", DownloadTask(id = " + getTaskIdOf(owner) + ", url = " + owner.downloadConfig.url + ")"
            )
            updateStatusOf(owner, 4, entity)
            if (getListener(owner) != null) {
                getListener(owner)!!.onPause(getStatusInfo(owner))
            }
        }

        /**
         * Status 5 is reported to the listener as onDelete, whatever cancel was called with.
         */
        override fun onCanceled(entity: DownloadInfo?) {
            Timber.w(
                "DownloadTask, onCanceled" +
                        ", status = " + entity?.realStatus +
                        ", curBytes = " + entity?.curBytes +
                        ", totalBytes = " + entity?.totalBytes +
                        ", DownloadTask(id = " + getTaskIdOf(owner) + ", url = " + owner.downloadConfig.url + ")"
            )
            super.onCanceled(entity)
            // 5 为已删除状态
            updateStatusOf(owner, 5, entity)
            if (getListener(owner) != null) {
                getListener(owner)!!.onDelete(getStatusInfo(owner))
            }
        }


        /**
         * After updateStatus, progress is forced to 1.0, which also covers a total of 0; the
         * success report with code 0 is sent after the listener call.
         */
        override fun onSuccessed(entity: DownloadInfo) {
            Timber.w(
                "DownloadTask, onSuccessed" +
                        ", status = " + entity.realStatus +
                        ", curBytes = " + entity.curBytes +
                        ", totalBytes = " + entity.totalBytes +
                        ", connect time = " + entity.allConnectTime +
                        ", speed = " + entity.downloadSpeed + " MB/s" +
                        ", throttle = " + entity.throttleNetSpeed +
                        ", DownloadTask(id = " + getTaskIdOf(owner) + ", url = " + owner.downloadConfig.url + ")"
            )
            super.onSuccessed(entity)
            // 2 为下载成功状态
            updateStatusOf(owner, 2, entity)
            getStatusInfo(owner).progress = 1.0f
            if (getListener(owner) != null) {
                getListener(owner)!!.onSuccess(getStatusInfo(owner))
            }

            //埋点
            DownloadHelper.instance.reportStatus(0, entity.connectionUrl)
        }

        /**
         * The failure is reported with the engine's code and message before the error is converted
         * and status 3 goes to the listener.
         */
        override fun onFailed(entity: DownloadInfo, e: BaseException) {
            Timber.e(
                "DownloadTask, onFailed" +
                        ", status = " + entity.realStatus +
                        ", errorCode = " + e.errorCode +
                        ", errorMsg = " + e.errorMessage +
                        ", curBytes = " + entity.curBytes +
                        ", totalBytes = " + entity.totalBytes +
                        ", connect time = " + entity.allConnectTime +
                        ", download time = " + entity.downloadTime +
                        ", DownloadTask(id = " + getTaskIdOf(owner) + ", url = " + owner.downloadConfig.url + ")"
            )
            super.onFailed(entity, e)

            //埋点
            DownloadHelper.instance.reportStatus(1, entity.connectionUrl, e.errorCode, e.errorMessage)

            //更新statusInfo
            val gsdkError = DownloadHelper.instance.toErrorData(e)
            // 3 为失败状态
            updateStatusOf(owner, 3, entity, gsdkError)
            if (getListener(owner) != null) {
                getListener(owner)!!.onFailed(getStatusInfo(owner))
            }
        }
    }
}
