/*
 * Builds a cdkey service monitor event and passes it to the SDK monitor log service obtained from
 * ModuleManager, putting the status in the category object and the error details in an extra
 * object nested under the extra key.
 */
package gsdk.impl.main

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * 上报CDKEY服务状态
 */
object CdkeyServiceReporter {
    private const val SERVICE_NAME = "gsdk_cdkey_service"

    const val STATUS_OK = 0
    const val STATUS_ERROR = 1

    private const val KEY_STATUS = "status"

    private const val KEY_EXTRA = "extra"
    private const val KEY_ERROR_CODE = "error_code"
    private const val KEY_ERROR_MSG = "error_msg"

    fun reportStatus(status: Int, errorCode: Int? = null, errorMsg: String? = null) {
        // 服务成功不需要反馈error code, error msg
        val category = JSONObject()
                .put(KEY_STATUS, status)
        val extra = JSONObject()
        // Only STATUS_ERROR adds error fields; STATUS_OK and any other value send an empty extra
        // object.
        if (status == STATUS_ERROR) {
            // A null errorCode or errorMsg leaves that key out, because JSONObject.put with a null
            // value removes the mapping.
            extra.put(KEY_ERROR_CODE, errorCode)
                    .put(KEY_ERROR_MSG, errorMsg)
        }
        val extraJson = JSONObject()
                .put(KEY_EXTRA, extra)
        (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService)
                .monitorEvent(
                        SERVICE_NAME,
                        category,
                        null,
                        extraJson
                )
    }
}
