/*
 * Turns a channel adapter's login or purchase outcome into an event-logging call: dataLog packs
 * the optional error code and message into an insertion-ordered map and passes it with the event
 * name to the given IDataLogger, or only writes a warning when no logger is supplied.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log

class DataLoggerHelper {
    companion object {
        const val EVENT_LOGIN_SUCC = "mgame_login_channel_adapter_success"
        const val EVENT_LOGIN_FAIL = "mgame_login_channel_adapter_fail"
        const val EVENT_PAY_SUCC = "mgame_purchase_channel_adapter_success"
        const val EVENT_PAY_FAIL = "mgame_purchase_channel_adapter_fail"

        const val KEY_CHANNEL_CODE = "error_code"
        const val KEY_CHANNEL_MSG = "error_msg"

        /**
         * GSDK日志打点
         *
         * @param dataLogger 日志打点对象
         * @param event 日志打点事件
         * @param channelCode 可选错误码
         * @param channelMsg 可选错误信息
         */
        @JvmOverloads
        @JvmStatic
        fun dataLog(
            dataLogger: IDataLogger?,
            event: String,
            channelCode: Int = Integer.MIN_VALUE,
            channelMsg: String? = null
        ) {
            val params =
                if (dataLogger == null) {
                    null
                } else {
                    val map = linkedMapOf<String, Any>()
                    // Integer.MIN_VALUE is the default that means no code was given, so a real
                    // code with that value is dropped too; any other code is stored as text, e.g.
                    // -3 becomes "-3".
                    if (channelCode != Integer.MIN_VALUE) {
                        map[KEY_CHANNEL_CODE] = channelCode.toString()
                    }
                    if (channelMsg != null) {
                        map[KEY_CHANNEL_MSG] = channelMsg
                    }
                    map
                }
            // A null logger gives a warning instead of an exception, so callers may pass a logger
            // that could not be built.
            if (dataLogger == null) {
                Log.w("gsdk_data_logger", "data logger is null")
            } else {
                dataLogger.log(event, params)
            }
        }
    }
}
