package com.bytedance.ttgame.channel.commondep

/**
 * 渠道数据埋点接口
 */
interface IDataLogger {
    fun log(event: String, params: Map<String, Any>?)
}
