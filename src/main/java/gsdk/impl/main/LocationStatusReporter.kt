package gsdk.impl.main

import com.bytedance.ttgame.module.loccom.api.model.ResponseCode

const val ALL_STATUS_EVENT = "gsdk_location_status_all" //全量状态事件

const val ERROR_STATUS_EVENT = "gsdk_location_status_error" //失败状态事件

fun reportLocationStatus(code: Int, errorMsg: String?) {
    // Both events use STATUS_SUCCESS; the code and message go in "extra".
    MonitorReporter2.reportEvent(ALL_STATUS_EVENT, MonitorReporter2.STATUS_SUCCESS, code, errorMsg) //上报全量状态事件

    if (code != ResponseCode.SUCCESS) {
        MonitorReporter2.reportEvent(ERROR_STATUS_EVENT, MonitorReporter2.STATUS_SUCCESS, code, errorMsg) //上报失败状态事件
    }
}
