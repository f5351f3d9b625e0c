/*
 * Turns screen-recording, processing, rate and sharing outcomes into monitor events, and deletes
 * recording files on disk. Each report method builds JSONObjects for data, metric and category. It
 * sends them to ApmEventReporter, and sends them again to ISdkMonitorLogService when ModuleManager
 * has one registered. All but reportServiceEvent then write a debug line through logDebug. The
 * object has no fields, so its methods need no call order, and any extra argument reaches only the
 * log.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import gsdk.library.wrapper_apm.ApmEventReporter
import org.json.JSONObject
import timber.log.Timber
import java.io.File

object ReplayMonitor {
    // 向下取整到 alignment 的整数倍
    fun alignDown(value: Int, alignment: Int): Int {
        return value / alignment * alignment
    }

    /**
     * roundId is the only category field, and duration is written to both data and metric.
     */
    fun reportRecordInfo(
        event: String,
        status: Int,
        resultCode: Int = 0,
        roundId: String = "",
        duration: Long = 0,
        extra: String = ""
    ) {
        val data = JSONObject().apply {
            put("event_name", event) // 状态事件
            put("status", status)
            put("result_code", resultCode)
            put("duration", duration)
        }
        val metric = JSONObject().apply {
            put("duration", duration)
        }
        val category = JSONObject().apply {
            put("round_id", roundId)
        }
        ApmEventReporter.monitorEvent("gsdk_replay_record_info", data, metric, category)
        // The ?. skips this second report without error when no ISdkMonitorLogService is
        // registered; the APM report has already been sent.
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "gsdk_replay_record_info", data, metric, category
        )

        logDebug("debugRecordMonitor event: $event, status: $status, resultCode: $resultCode, roundId: $roundId, duration: $duration, extra: $extra")
    }

    /**
     * Nullable arguments are added only when non-null, so a missing version, size, slice count or
     * speed limit leaves its key out rather than writing JSON null.
     */
    fun reportProcessInfo(
        event: String,
        status: Int,
        processType: Int,
        resultCode: Number,
        pauseTimes: Int,
        retryTimes: Int,
        roundId: String,
        duration: Long,
        totalSize: Long?,
        version: Int?,
        sliceNum: Int?,
        limitSpeed: Long?,
        extra: String
    ) {
        val data = JSONObject().apply {
            put("event_name", event)
            put("status", status)
            put("process_type", processType)
            put("result_code", resultCode)
            version?.let { put("version", it) }
        }
        val metric = JSONObject().apply {
            put("pause_times", pauseTimes) // 暂停次数
            put("retry_times", retryTimes)
            put("duration", duration)
            totalSize?.let { put("total_size", it) } // 视频总大小
            sliceNum?.let { put("slice_num", it) } // 视频分片数
            limitSpeed?.let { put("limit_speed", it) }
        }
        val category = JSONObject().apply {
            put("round_id", roundId)
        }
        ApmEventReporter.monitorEvent("gsdk_replay_process_info", data, metric, category)
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "gsdk_replay_process_info", data, metric, category
        )
        logDebug("debugProcessMonitor() called with: event = $event, status = $status, processType = $processType, resultCode = $resultCode, pauseTimes = $pauseTimes, retryTimes = $retryTimes, roundId = $roundId, duration = $duration, totalSize = $totalSize, version = $version, sliceNum = $sliceNum, limitSpeed = $limitSpeed, extra = $extra")
    }

    /**
     * Every value goes into data and the metric stays empty; file_upload and file_download appear
     * only when given, and the round id is stored under the key roundId.
     */
    fun reportReplayRate(
        version: Int,
        limitSpeed: Int,
        roundId: String,
        duration: Long = 0,
        totalSize: Long = 0,
        sliceNum: Int = 0,
        speed: Long = 0,
        fileUpload: Int? = null,
        fileDownload: Int? = null
    ) {
        val data = JSONObject().apply {
            put("version", version)
            put("limit_speed", limitSpeed)
            fileUpload?.let { put("file_upload", it) }
            fileDownload?.let { put("file_download", it) }
            put("duration", duration)
            put("total_size", totalSize)
            put("slice_num", sliceNum)
            put("speed", speed)
        }
        val category = JSONObject().apply {
            put("roundId", roundId)
        }
        val metric = JSONObject()
        ApmEventReporter.monitorEvent("gsdk_replay_rate", data, metric, category)

        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "gsdk_replay_rate", data, metric, category
        )
        logDebug("debugRateMonitor() called with: version = $version, limitSpeed = $limitSpeed, roundId = $roundId, duration = $duration, totalSize = $totalSize, sliceNum = $sliceNum, speed = $speed, fileUpload = $fileUpload, fileDownload = $fileDownload")
    }

    /**
     * The category holds aliasId instead of a round id; resultCode and duration default to 0.
     */
    fun reportShareInfo(
        event: String,
        shareType: Int,
        status: Int,
        sourceType: Int,
        resultCode: Int = 0,
        aliasId: String,
        duration: Long = 0,
        extra: String = ""
    ) {
        val data = JSONObject().apply {
            put("event_name", event)
            put("share_type", shareType)
            put("status", status)
            put("source_type", sourceType)
            put("result_code", resultCode)
        }
        val metric = JSONObject().apply {
            put("duration", duration)
        }
        val category = JSONObject().apply {
            put("alias_id", aliasId)
        }
        ApmEventReporter.monitorEvent("gsdk_replay_share_info", data, metric, category)

        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "gsdk_replay_share_info", data, metric, category
        )
        logDebug("debugShareMonitor event: $event, shareType: $shareType, status: $status, sourceType: $sourceType, resultCode: $resultCode, aliasId: $aliasId, duration: $duration, extra: $extra")
    }

    /**
     * 删除指定文件
     */
    fun deleteFile(file: File?) {
        // Only existing regular files are removed; null, a missing path or a directory is ignored,
        // and the result of delete() is not checked.
        if (file != null && file.isFile && file.exists()) {
            file.delete()
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param dir 文件夹完整绝对路径
     */
    fun deleteDirectory(dir: String) {
        val dirFile = File(dir)

        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return
        }

        // listFiles returns null on an I/O error, and then nothing, including the folder itself,
        // is deleted.
        val files = dirFile.listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                // Subfolders are emptied and removed by recursion first, so the tree is removed
                // depth-first.
                deleteDirectory(file.getAbsolutePath())
            } else {
                file.delete()
            }
        }
        // The folder itself is removed last; File.delete succeeds only on an empty directory, so a
        // child that could not be deleted keeps it in place.
        dirFile.delete()
    }

    fun logDebug(msg: String, e: Throwable? = null) {
        // The throwable, if given, is logged as a separate error-level entry under the same tag.
        Timber.tag("screenrecord-debug").d(msg)
        if (e != null) {
            Timber.tag("screenrecord-debug").e(e)
        }
    }

    fun logError(msg: String, e: Throwable? = null) {
        Timber.tag("screenrecord-debug").e(e, msg)
    }

    fun reportServiceEvent(
        service: String,
        status: Any,
        map: Map<String, Any>? = null
    ) {
        val data = JSONObject().apply {
            put("status", status)
        }
        val category = JSONObject().apply {
            // IMainInternalService must be registered; if getService returns null, the !! throws
            // NullPointerException before either report is sent.
            put("device_id", ModuleManager.getService(IMainInternalService::class.java)!!.deviceId)
        }
        // A null map gives an empty metric object.
        val metric = JSONObject(map ?: emptyMap<String, Any>())
        ApmEventReporter.monitorEvent(service, data, metric, category)
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            service, data, metric, category
        )
    }

    fun reportScreenrecordDebug(
        event: String,
        status: Any,
        reason: String? = null,
        extra: String? = null,
        reasonCode: Int = 0,
        typeCode: Int? = null
    ) {
        val data = JSONObject().apply {
            // The event name itself becomes the data key, so event "start" with status 1 and
            // default arguments yields {"start":1,"error_code":0}.
            put(event, status)
            // reasonCode is written twice, as error_code here and as reason_code in the category.
            put("error_code", reasonCode)
            typeCode?.let { put("type_code", it) }
        }
        val metric = JSONObject().apply {
            reason?.let { put("reason", it) } // 文本原因

        }
        val category = JSONObject().apply {
            put("reason_code", reasonCode)
        }
        ApmEventReporter.monitorEvent("screenrecord-debug", data, category, metric)
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "screenrecord-debug", data, category, metric
        )
        logDebug("event: $event, status: $status, reason: $reason, extra: $extra, reasonCode: $reasonCode")
    }
}
