package com.bytedance.ttgame.channel.commondep

import android.util.Log

class MonitorLoggerHelper {
    companion object {
        /**
         * 渠道监控打点
         *
         * @param monitorLogger 监控打点对象
         * @param event 事件名，见 MonitorConstants.EVENT
         * @param status 状态，见 MonitorConstants.STATUS
         * @param reasonCode 可选原因码，放在 extras 的 reason_code 下
         * @param reasonMsg 可选原因信息，放在 extras 的 reason_msg 下
         */
        @JvmOverloads
        @JvmStatic
        fun monitorLog(
            monitorLogger: IMonitorLogger?,
            event: String,
            status: Int,
            reasonCode: Int = Integer.MIN_VALUE,
            reasonMsg: String? = null
        ) {
            if (monitorLogger == null) {
                Log.w("gsdk_monitor_channel", "monitor logger is null")
                return
            }
            val extras = linkedMapOf<String, Any>()
            if (reasonCode != Integer.MIN_VALUE) {
                extras[MonitorConstants.KEY_CODE] = reasonCode
            }
            if (reasonMsg != null) {
                extras[MonitorConstants.KEY_MSG] = reasonMsg
            }
            monitorLogger.log(event, status, null, extras)
        }
    }
}
