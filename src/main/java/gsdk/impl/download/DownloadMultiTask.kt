/*
 * Runs a group of downloads as one job: each DownloadConfig of the multi-config becomes a
 * single-file task, with at most a configured number running at once and the rest queued. Each
 * task reports to one inner listener that sums its byte counts into a shared
 * DownloadMultiStatusInfo, starts the next queued config when a task succeeds, and stops the group
 * on the first failure. A main-thread loop posted from start() turns those sums into periodic
 * progress and speed updates. Every group event goes to the optional notification helper and to
 * the subscribed multi listener, and lifecycle changes are sent to the SDK monitor log service.
 */
package gsdk.impl.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig
import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo
import com.bytedance.ttgame.module.download.api.IDownloadListener
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask
import com.bytedance.ttgame.module.download.api.IDownloadService
import com.bytedance.ttgame.module.download.api.IDownloadTask
import com.bytedance.ttgame.module.download.DownloadService
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import org.json.JSONObject
import timber.log.Timber
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * The constructor only stores the config; no task is built until start() runs.
 */
class DownloadMultiTask(multiConfig: DownloadMultiConfig) : IDownloadMultiTask {

    companion object

    /**
     * The lazy values below read this config on their first use, so assigning a new one later does
     * not change them.
     */
    @get:JvmName("getMultiConfig")
    var multiConfig: DownloadMultiConfig = multiConfig
        set(value) {
            field = value
        }
    /**
     * Computed once from the config list on first use, so it stays fixed for the life of the
     * object.
     */
    private val taskId: Int by lazy {
        DownloadHelper.computeTaskId(multiConfig.configList)
    }
    /**
     * Uses the first config's context, and falls back to the app context from the main internal
     * service when the list is empty.
     */
    private val context: Context? by lazy {
        if (multiConfig.configList.isEmpty()) {
            ModuleManager.getService(IMainInternalService::class.java)?.appContext
        } else {
            multiConfig.configList[0].context
        }
    }
    /**
     * Limit on concurrently running tasks, read from global download settings, with a default of
     * 4.
     */
    private val maxTaskCount: Int by lazy {
        DownloadSetting.getGlobalSettings().optInt("download_multi_task_count", 4)
    }
    /**
     * Keyed by each task's getId(), which is the same key that statusInfo.taskId is looked up by
     * in the listener below.
     */
    private var downloadingTasks = ConcurrentHashMap<String, IDownloadTask>()
    /**
     * Configs beyond the concurrency limit wait here in list order, and each success polls one of
     * them.
     */
    private var pendingConfigs = LinkedBlockingQueue<DownloadConfig>()
    private var finishedTasks = ConcurrentHashMap<String, IDownloadTask>()
    private val downloadService: IDownloadService by lazy {
        ModuleManager.getService(IDownloadService::class.java) ?: DownloadService()
    }
    private val multiStatus = DownloadMultiStatusInfo()
    /**
     * Last downloadedSize seen per task, so that repeated cumulative reports add only their
     * increase to the group total.
     */
    private val taskDownloadedSizes = ConcurrentHashMap<String, Long>()
    /**
     * Bytes added per progress tick, holding at most one second's worth of ticks, for the
     * moving-average speed.
     */
    private val speedSamples = LinkedBlockingQueue<Long>()
    /**
     * Present only when notifications are requested and a context exists; it is built on first use
     * with the group's task id.
     */
    private val notificationHelper: DownloadMultiListener? by lazy {
        if (multiConfig.showNotification) {
            val ctx = context
            ctx?.let { DownloadMultiListener(it, taskId) }
        } else {
            null
        }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Group downloadedSize at the previous tick, used by calculateSpeed to get the bytes added
     * during the tick.
     */
    private var lastDownloadedSize = 0L
    private var throttleNetSpeed = 0L
    /**
     * These flags record that the caller set a limit, so that startTask applies it to tasks
     * started later from the queue.
     */
    private var throttleEnabled = false
    private var onlyWifiEnabled = false
    private var onlyWifi = false
    /**
     * Time of the most recent per-task progress callback; it stays 0 until the first one arrives,
     * which holds back the stall check.
     */
    private var lastProgressTime = 0L
    private val progressIntervalMs: Long by lazy {
        DownloadSetting.getGlobalSettings().optLong("on_multi_progress_interval_time", 200L)
    }
    /**
     * Arms the one-shot restart of stalled tasks; the progress loop clears it after restarting and
     * sets it again once progress resumes.
     */
    private var needsRestart = false
    private var singleListener: IDownloadListener? = null
    private var multiListener: IDownloadMultiListener? = null
    /**
     * Keeps configs from being turned into tasks twice across repeated start() calls; reset()
     * clears it so a start after delete rebuilds them.
     */
    private var configsPrepared = false
    private var lastTickTime = 0L
    /**
     * Milliseconds between progress ticks, summed only from the second tick on; it is the divisor
     * of the success speed report.
     */
    private var accumulatedTime = 0L
    /**
     * Bytes counted only from a task's second report onward, so data that was already present when
     * a task first reported is left out of the speed.
     */
    private var intervalDownloadedSize = 0L
    /**
     * Download ids already used in this group, for spotting configs that would collide.
     */
    private val seenKeys = HashSet<Int>()

    override fun getId(): String {
        return taskId.toString()
    }

    /**
     * Can be called again after pause or failure: the config setup is skipped and every task still
     * in downloadingTasks is started again.
     */
    override fun start() {
        Timber.w("DownloadMultiTask, start(), ${this.toString()}")
        enqueueConfigs()
        for (entry in downloadingTasks.values) {
            startTask(entry)
        }
        multiStatus.showNotification = multiConfig.showNotification
        val config = multiConfig.notificationName
        multiStatus.notificationName = when {
            TextUtils.isEmpty(config) -> {
                DownloadHelper.getAppName(context)
            }
            else -> config
        }
        multiStatus.status = 1
        multiStatus.failedStatusInfo = null
        // Totals are filled only while zero, so a restart keeps the figures from the first start.
        if (multiStatus.totalFilesCount == 0) {
            multiStatus.totalFilesCount = multiConfig.configList.size
        }
        if (multiStatus.totalSize == 0L) {
            var totalSize = 0L
            for (cfg in multiConfig.configList) {
                totalSize += cfg.expectFileLength
            }
            multiStatus.totalSize = totalSize
        }
        multiTaskListener.onMultiStart(multiStatus)
        Timber.w("DownloadMultiTask, onMultiStart, multiStatus = ${multiStatus}, ${this.toString()}")
        reportStatus("download_start")
        // With an empty config list no task exists, so the group reports success at once and no
        // progress loop is posted.
        if (downloadingTasks.isEmpty()) {
            Timber.w("DownloadMultiTask, start(), downloadingTasks is empty, return, ${this.toString()}")
            multiStatus.status = 2
            multiTaskListener.onMultiSuccess(multiStatus)
            reportStatus("download_success")
            return
        }
        // Clearing first keeps only one progress loop running when start() is called repeatedly.
        removeProgressCallbacks()
        scheduleProgressUpdates()
    }

    /**
     * Only running tasks are paused; queued configs stay queued, and a later start() resumes the
     * tasks.
     */
    override fun pause() {
        Timber.w("DownloadMultiTask, pause(), ${this.toString()}")
        removeProgressCallbacks()
        for (entry in downloadingTasks.values) {
            entry.pause()
        }
        multiStatus.status = 4
        multiStatus.downloadSpeed = 0L
        multiTaskListener.onMultiPause(multiStatus)
        Timber.w("DownloadMultiTask, onMultiPause, multiStatus = ${multiStatus}, ${this.toString()}")
        reportStatus("download_pause")
    }

    /**
     * Tasks that already finished are deleted too, so deleteFile removes completed files as well.
     */
    override fun delete(deleteFile: Boolean) {
        Timber.w("DownloadMultiTask, delete($deleteFile), ${this.toString()}")
        removeProgressCallbacks()
        for (task in downloadingTasks.values) {
            task.delete(deleteFile)
        }
        for (task in finishedTasks.values) {
            task.delete(deleteFile)
        }
        multiStatus.status = 5
        multiStatus.downloadedSize = 0
        multiStatus.downloadedFilesCount = 0
        multiStatus.progress = 0F
        multiStatus.downloadSpeed = 0
        multiTaskListener.onMultiDelete(multiStatus)
        Timber.w("DownloadMultiTask, onMultiDelete, multiStatus = ${multiStatus}, ${this.toString()}")
        reportStatus("download_cancel")
        // After reset the next start() builds fresh tasks from the config list, although the file
        // and size totals in multiStatus are kept.
        reset()
    }

    /**
     * The limit is split evenly across running tasks, for example 1000 over 3 tasks gives 333
     * each, while -1 is passed on unchanged.
     */
    override fun setThrottleNetSpeed(throttleNetSpeed: Long) {
        throttleEnabled = true
        this.throttleNetSpeed = throttleNetSpeed
        val speed = if (throttleNetSpeed == -1L || downloadingTasks.isEmpty()) {
            throttleNetSpeed
        } else {
            throttleNetSpeed / downloadingTasks.size
        }
        for (task in downloadingTasks.values) {
            task.setThrottleNetSpeed(speed)
        }
    }

    override fun setOnlyWifi(onlyWifi: Boolean) {
        onlyWifiEnabled = true
        this.onlyWifi = onlyWifi
        for (task in downloadingTasks.values) {
            task.setOnlyWifi(onlyWifi)
        }
    }

    override fun subscribe(downloadListener: IDownloadListener) {
        Timber.w("DownloadMultiTask, subscribe(), ${this.toString()}")
        singleListener = downloadListener
    }

    override fun unSubscribe() {
        Timber.w("DownloadMultiTask, unSubscribe(), ${this.toString()}")
        singleListener = null
    }

    override fun queryDownloadInfo(): DownloadMultiStatusInfo {
        return multiStatus
    }

    override fun subscribeMulti(downloadMultiListener: IDownloadMultiListener) {
        Timber.w("DownloadMultiTask, subscribeMulti(), ${this.toString()}")
        multiListener = downloadMultiListener
    }

    override fun unSubscribeMulti() {
        Timber.w("DownloadMultiTask, unSubscribeMulti(), ${this.toString()}")
        multiListener = null
    }

    override fun toString(): String {
        return "DownloadMultiTask(id=$taskId)"
    }

    /**
     * Restarts the group only when it stopped with status 3, the value onFailed sets, and the
     * stored error code counts as a network error in DownloadHelper.
     */
    fun resumeIfRetryable(isRetryable: Boolean) {
        if (multiStatus.status == 3) {
            val errorInfo = multiStatus.failedStatusInfo
            val errCode = errorInfo?.gsdkError?.extraErrorCode
            if (DownloadHelper.isNetworkErrorCode(errCode)) {
                // isRetryable 为 True 且 onlyWifi 为 true 或者 onlyWifi 为 false
                if (isRetryable && onlyWifi || !onlyWifi) {
                    start()
                }
            }
        }
    }

    /**
     * Example with 6 configs and a limit of 4: indexes 0 to 3 become tasks at once and indexes 4
     * and 5 are queued.
     */
    private fun enqueueConfigs() {
        if (configsPrepared) {
            return
        }
        configsPrepared = true
        for ((index, config) in multiConfig.configList.withIndex()) {
            val id = DownloadHelper.getDownloadId(config)
            // A repeated download id gets a taskKey made of the id plus its list index, for
            // example "id_3", so it stays apart from the earlier config.
            if (seenKeys.contains(id)) {
                config.taskKey = id.toString() + "_$index"
            }
            seenKeys.add(id)
            if (index < maxTaskCount) {
                createTask(config)
            } else {
                pendingConfigs.offer(config)
            }
        }
    }

    /**
     * Turns off auto-resume on each task, so this class alone decides when tasks start, and
     * registers the task under its id.
     */
    private fun createTask(config: DownloadConfig): IDownloadTask {
        config.autoResume = false
        val task = downloadService.obtainDownloadTask(config) as DownloadTaskImpl
        downloadingTasks[task.getId()] = task
        return task
    }

    private fun buildStatusJson(): JSONObject {
        return JSONObject().apply {
            put("downloaded_size", multiStatus.downloadedSize)
            put("total_size", multiStatus.totalSize)
            put("downloaded_files_count", multiStatus.downloadedFilesCount)
            put("total_files_count", multiStatus.totalFilesCount)
            put("only_wifi", onlyWifi)
            put("throttle_net_speed", throttleNetSpeed)
        }
    }

    /**
     * download_success also carries the average speed in MB per second: bytes per millisecond
     * times 1000, divided by 1024 twice. For example, 52428800 bytes over 10000 ms gives 5.0.
     */
    private fun reportStatus(status: String) {
        val json = buildStatusJson()
        json.put("status", status)
        if ("download_success" == status) {
            json.put("download_speed", if (accumulatedTime != 0L) intervalDownloadedSize * 1000F / (accumulatedTime * 1024F * 1024F) else 0F)
        }
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent("download_multi_common", json, null, null)
    }

    /**
     * Sends the shared status fields plus the error codes, messages and file details of the single
     * failure stored in multiStatus.
     */
    private fun reportFailure() {
        val json = buildStatusJson()
        multiStatus.failedStatusInfo?.let { info ->
            json.put("status", info.gsdkError?.let { it.code.toString() })
            json.put("error_msg", info.gsdkError?.message)
            json.put("extra_status", info.gsdkError?.let { it.extraErrorCode.toString() })
            json.put("extra_error_msg", info.gsdkError?.extraErrorMessage)
            json.put("url", info.url)
            json.put("file_path", info.filePath)
            json.put("file_name", info.fileName)
        }
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent("download_multi_failed", json, null, null)
    }

    /**
     * Applies any throttle or Wi-Fi setting made earlier, and divides the throttle by the current
     * task count under the same lock onSuccess holds.
     */
    private fun startTask(task: IDownloadTask) {
        if (throttleEnabled) {
            synchronized(downloadingTasks) {
                val newSpeed = if (throttleNetSpeed == -1L || downloadingTasks.isEmpty()) {
                    throttleNetSpeed
                } else {
                    throttleNetSpeed / downloadingTasks.size
                }
                task.setThrottleNetSpeed(newSpeed)
            }
        }
        if (onlyWifiEnabled) {
            task.setOnlyWifi(onlyWifi)
        }
        task.subscribe(singleTaskListener)
        task.start()
    }

    /**
     * Example: a task reporting 100 and then 250 adds 100 and then 150 to downloadedSize, but adds
     * only 150 to intervalDownloadedSize.
     */
    @Synchronized
    private fun updateDownloadedSize(info: DownloadStatusInfo) {
        val current = info.downloadedSize
        val previous = taskDownloadedSizes[info.taskId]
        val delta = if (previous != null) {
            current - previous
        } else {
            current
        }
        multiStatus.downloadedSize += delta
        intervalDownloadedSize += if (previous != null) {
            (current - previous)
        } else 0L
        taskDownloadedSizes[info.taskId] = current
    }

    /**
     * Records the current size as the speed baseline, then posts a runnable that reposts itself
     * every progressIntervalMs until removeProgressCallbacks is called.
     */
    private fun scheduleProgressUpdates() {
        lastDownloadedSize = multiStatus.downloadedSize
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                val currentTime = System.currentTimeMillis()
                // If no task has reported progress for over 3 seconds while running, every
                // downloading task is started again once; any tick without such a stall arms the
                // next restart.
                if (multiStatus.status == 1 && lastProgressTime > 0 && currentTime - lastProgressTime > 3000) {
                    if (needsRestart) {
                        Timber.w("DownloadMultiTask, onMultiProgress, restart tasks")
                        needsRestart = false
                        for (task in downloadingTasks.values) {
                            task.start()
                        }
                    }
                } else {
                    needsRestart = true
                }
                // The first tick only records the time, so accumulatedTime counts only spans
                // between two ticks.
                if (lastTickTime > 0) {
                    accumulatedTime += (currentTime - lastTickTime)
                }
                lastTickTime = currentTime
                multiStatus.status = 1
                // Example: 30 MB of 120 MB gives 0.25, capped at 1 in case the expected lengths
                // were too small.
                if (multiStatus.totalSize != 0L) {
                    multiStatus.progress = minOf(1F, (multiStatus.downloadedSize * 1.0 / multiStatus.totalSize * 1.0).toFloat())
                }
                multiStatus.downloadSpeed = calculateSpeed()
                multiTaskListener.onMultiProgress(multiStatus)
                mainHandler.postDelayed(this, progressIntervalMs)
            }
        }, progressIntervalMs)
    }

    /**
     * Clears every pending callback on this handler, which in this class is only the progress
     * loop.
     */
    private fun removeProgressCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun incrementFinishedCount() {
        synchronized(multiStatus) {
            multiStatus.downloadedFilesCount++
        }
    }

    /**
     * Averages the last second of tick increments and scales by ticks per second. For example,
     * with 200 ms ticks and samples 100, 200 and 300 it returns 600 * 5 / 3 = 1000 bytes per
     * second.
     */
    private fun calculateSpeed(): Long {
        val currentSize = multiStatus.downloadedSize
        val bytesThisSecond = currentSize - lastDownloadedSize
        lastDownloadedSize = currentSize
        val samplesPerSecond = (1000L / progressIntervalMs)
        if (speedSamples.size >= samplesPerSecond) {
            speedSamples.poll()
        }
        speedSamples.offer(bytesThisSecond)
        var totalSpeed = 0L
        for (size in speedSamples) {
            totalSpeed += size
        }
        return if (speedSamples.isEmpty()) {
            0L
        } else (totalSpeed * samplesPerSecond / speedSamples.size)
    }

    /**
     * Clears the per-run state, including the user's throttle and Wi-Fi settings, but leaves the
     * listeners and multiStatus totals alone.
     */
    private fun reset() {
        taskDownloadedSizes.clear()
        speedSamples.clear()
        throttleNetSpeed = 0L
        throttleEnabled = false
        onlyWifi = false
        onlyWifiEnabled = false
        lastDownloadedSize = 0L
        lastProgressTime = 0L
        configsPrepared = false
        downloadingTasks.clear()
        finishedTasks.clear()
        pendingConfigs.clear()
        lastTickTime = 0L
        accumulatedTime = 0L
        intervalDownloadedSize = 0L
        seenKeys.clear()
    }

    /**
     * Sends each group event to the notification helper first and then to the external multi
     * listener, when each one exists.
     */
    private val multiTaskListener = object : IDownloadMultiListener {
        override fun onMultiStart(multiStatusInfo: DownloadMultiStatusInfo) {
            notificationHelper?.onMultiStart(multiStatusInfo)
            multiListener?.onMultiStart(multiStatusInfo)
        }

        override fun onMultiPause(multiStatusInfo: DownloadMultiStatusInfo) {
            notificationHelper?.onMultiPause(multiStatusInfo)
            multiListener?.onMultiPause(multiStatusInfo)
        }

        override fun onMultiDelete(multiStatusInfo: DownloadMultiStatusInfo) {
            notificationHelper?.onMultiDelete(multiStatusInfo)
            multiListener?.onMultiDelete(multiStatusInfo)
        }

        override fun onMultiProgress(multiStatusInfo: DownloadMultiStatusInfo) {
            notificationHelper?.onMultiProgress(multiStatusInfo)
            multiListener?.onMultiProgress(multiStatusInfo)
        }

        override fun onMultiSuccess(multiStatusInfo: DownloadMultiStatusInfo) {
            notificationHelper?.onMultiSuccess(multiStatusInfo)
            multiListener?.onMultiSuccess(multiStatusInfo)
        }

        override fun onMultiFailed(multiStatusInfo: DownloadMultiStatusInfo) {
            notificationHelper?.onMultiFailed(multiStatusInfo)
            multiListener?.onMultiFailed(multiStatusInfo)
        }
    }

    /**
     * Single inner listener shared by every task: it forwards each event to the caller's
     * single-task listener and folds byte counts into the group status.
     */
    private val singleTaskListener: IDownloadListener = object : IDownloadListener {
        override fun onStart(statusInfo: DownloadStatusInfo) {
            singleListener?.onStart(statusInfo)
            updateDownloadedSize(statusInfo)
        }

        override fun onPause(statusInfo: DownloadStatusInfo) {
            singleListener?.onPause(statusInfo)
        }

        override fun onDelete(statusInfo: DownloadStatusInfo) {
            singleListener?.onDelete(statusInfo)
        }

        // Marks the time of the latest progress for the stall check in the progress loop.
        override fun onProgress(statusInfo: DownloadStatusInfo) {
            lastProgressTime = System.currentTimeMillis()
            singleListener?.onProgress(statusInfo)
            updateDownloadedSize(statusInfo)
        }

        // Under the downloadingTasks lock, moves the task to finishedTasks, counts it once, and
        // starts the next queued config in its slot.
        override fun onSuccess(statusInfo: DownloadStatusInfo) {
            singleListener?.onSuccess(statusInfo)
            updateDownloadedSize(statusInfo)
            synchronized(downloadingTasks) {
                val finished = downloadingTasks[statusInfo.taskId]
                if (finished != null) {
                    if (!finishedTasks.contains(statusInfo.taskId)) {
                        finishedTasks[statusInfo.taskId] = finished
                        incrementFinishedCount()
                    }
                    downloadingTasks.remove(statusInfo.taskId)

                    val next = pendingConfigs.poll()
                    if (next != null) {
                        val nextTask = createTask(next)
                        startTask(nextTask)
                    }
                }
            }
            // The group succeeds only when nothing is running and nothing is queued; the progress
            // loop is stopped before the final callback.
            synchronized(multiStatus) {
                if (downloadingTasks.isEmpty() && pendingConfigs.isEmpty()) {
                    removeProgressCallbacks()
                    multiStatus.status = 2
                    multiStatus.progress = 1F
                    multiStatus.downloadSpeed = 0
                    multiTaskListener.onMultiSuccess(multiStatus)
                    Timber.w("DownloadMultiTask, onMultiSuccess, multiStatus = ${multiStatus}, ${this.toString()}")
                    reportStatus("download_success")
                }
            }
        }

        // Only the first failure is reported: later failures return from inside the lock, which
        // skips the monitor report and the pausing.
        override fun onFailed(statusInfo: DownloadStatusInfo) {
            removeProgressCallbacks()
            singleListener?.onFailed(statusInfo)
            synchronized(multiStatus) {
                if (multiStatus.status == 3) {
                    return
                }
                multiStatus.status = 3
                multiStatus.failedStatusInfo = statusInfo
                multiTaskListener.onMultiFailed(multiStatus)
                Timber.e("DownloadMultiTask, onMultiFailed, multiStatus = ${multiStatus}, ${this.toString()}")
            }
            reportFailure()
            // The remaining tasks are paused rather than deleted, so resumeIfRetryable or start()
            // can continue them.
            for (task in downloadingTasks.values) {
                task.pause()
            }
        }
    }
}
