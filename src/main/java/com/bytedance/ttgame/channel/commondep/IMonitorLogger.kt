package com.bytedance.ttgame.channel.commondep

/**
 * 渠道监控打点接口
 */
interface IMonitorLogger {
    fun log(event: String, status: Int, metrics: Map<String, Any>?, extras: Map<String, Any>?)
}
