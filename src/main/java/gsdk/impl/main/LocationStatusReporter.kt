package gsdk.impl.main

const val ALL_STATUS_EVENT = "gsdk_location_status_all" //全量状态事件

const val ERROR_STATUS_EVENT = "gsdk_location_status_error" //失败状态事件

fun reportLocationStatus(code: Int, errorMsg: String?) {
    // Both events use STATUS_SUCCESS, so the code and message are included in "extra".
    MonitorReporter2.reportEvent(ALL_STATUS_EVENT, MonitorReporter2.STATUS_SUCCESS, code, errorMsg) //上报全量状态事件

    MonitorReporter2.reportEvent(ERROR_STATUS_EVENT, MonitorReporter2.STATUS_SUCCESS, code, errorMsg) //上报失败状态事件
}
