/*
 * Builds a monitor event from a status value and an extra object holding device id, error code and
 * message. The same event goes to the main internal service and to the SDK monitor log service,
 * each only if registered.
 */
package gsdk.impl.main

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object MonitorReporter2 {

    const val STATUS_SUCCESS = 1

    const val STATUS_FAILURE = 0

    const val ERROR_CODE_INVALID = -211007

    private const val KEY_STATUS = "status"

    private const val KEY_EXTRA = "extra"

    private const val KEY_DEVICE_ID = "device_id"

    private const val KEY_ERROR_CODE = "error_code"

    private const val KEY_ERROR_MSG = "error_msg"

    fun reportEvent(
      serviceName: String, status: Int, code: Int? = null, error_msg: String? = null
    ) {

      val jsonOjb = JSONObject().put(KEY_STATUS, status)

      val monitorService = ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?

      val deviceId = monitorService?.getDeviceId()

      val jsonExtra = JSONObject()

      // A null device id, code or message leaves that key out, since JSONObject.put with a null
      // value removes the mapping.
      jsonExtra.put(KEY_DEVICE_ID, deviceId)
      jsonExtra.put(KEY_ERROR_CODE, code)
      jsonExtra.put(KEY_ERROR_MSG, error_msg)

      val jsonExtraOjb = JSONObject().put(KEY_EXTRA, jsonExtra)

      (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?)?.monitorEvent(serviceName, jsonOjb, null, jsonExtraOjb)

      (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService?)?.monitorEvent(serviceName, jsonOjb, null, jsonExtraOjb)

    }

}
