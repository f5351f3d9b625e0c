package gsdk.impl.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import gsdk.library.wrapper_apm.ApmEventReporter
import org.json.JSONObject

/**
 * Short-form screen recording log and monitor: messages go to the debug log, reports to the
 * screenrecord-debug monitor, upload reports to the screenrecord-upload monitor.
 */
object Log2 {
    fun i(msg: String, e: Throwable? = null) = ReplayMonitor.logDebug(msg, e)

    fun v(msg: String) = ReplayMonitor.logDebug(msg)

    fun d(msg: String) = ReplayMonitor.logDebug(msg)

    fun report(event: String, status: Int, msg: String? = null) = ReplayMonitor.reportScreenrecordDebug(event, status, msg)

    /** taskStage 0 is the single-file uploader, 1 the concurrent one; status 0 success, 1 failure. */
    fun reportUpload(
        taskStage: Int, speedFlag: Int, stepId: String, time: Long, fileSize: Long, sliceSize: Int,
        retryRound: Int = 0, status: Int
    ) {
        val data = JSONObject().put("status", status).put("task_stage", taskStage).put("speed_flag", speedFlag)
        val metric = JSONObject().put("time", time).put("file_size", fileSize).put("slice_size", sliceSize)
            .put("retry_round", retryRound)
        val category = JSONObject().put("step_id", stepId)
        ApmEventReporter.monitorEvent("screenrecord-upload", data, metric, category)
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent("screenrecord-upload", data, metric, category)
        ReplayMonitor.logDebug("upload report: $data $metric $category")
    }
}
