/*
 * Creates an IDataLogger for a type code; TYPE_GSDK and every other value alike return a fresh
 * GsdkDataLogger.
 */
package com.bytedance.ttgame.channel.commondep

object DataLoggerFactory {
    const val TYPE_GSDK = 1
    /**
     * @param type 获取不同实现的日志打点类对象
     */
    fun newDataLogger(type: Int): IDataLogger {
        return when (type) {
            TYPE_GSDK -> {
                GsdkDataLogger()
            }
            else -> {
                GsdkDataLogger()
            }

        }
    }
}
