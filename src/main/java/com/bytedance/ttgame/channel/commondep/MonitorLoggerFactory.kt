/*
 * Creates an IMonitorLogger for a type code; every value, TYPE_GSDK or not, yields a new
 * GsdkMonitorLogger.
 */
package com.bytedance.ttgame.channel.commondep

object MonitorLoggerFactory {
    const val TYPE_GSDK = 1

    fun newMonitorLogger(type: Int): IMonitorLogger {
        return when (type) {
            TYPE_GSDK -> {
                GsdkMonitorLogger()
            }
            else -> {
                GsdkMonitorLogger()
            }

        }
    }
}
