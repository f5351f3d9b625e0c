package com.bytedance.ttgame.module.push.api

/** Remote push settings built from the "push" section of the SDK config. */
class PushConfig private constructor(builder: Builder) {
    val pushAppName: String? = builder.pushAppName
    val pushAid: Int = builder.pushAid
    val applogChannel: String? = builder.applogChannel
    val channelId: String? = builder.channelId
    val channelName: String? = builder.channelName
    val awakenBlackList: String? = builder.awakenBlackList
    val appOverseaHost: String = builder.appOverseaHost ?: ""
    val redBadgeShow: Boolean = builder.redBadgeShow
    val redMaxShowTime: Int = builder.redMaxShowTime
    val redStrategy: String = builder.redStrategy ?: ""

    class Builder(internal val pushAppName: String?) {
        internal var pushAid = 0
        internal var applogChannel: String? = null
        internal var channelId: String? = null
        internal var channelName: String? = null
        internal var awakenBlackList: String? = null
        internal var appOverseaHost: String? = null
        internal var redBadgeShow = false
        internal var redMaxShowTime = 0
        internal var redStrategy: String? = null

        fun pushAid(aid: Int) = apply { pushAid = aid }
        fun applogChannel(channel: String?) = apply { applogChannel = channel }
        fun pushChannelId(id: String?) = apply { channelId = id }
        fun pushChannelName(name: String?) = apply { channelName = name }
        fun awakenBlackList(list: String?) = apply { awakenBlackList = list }
        fun setAppOverseaHost(host: String?) = apply { appOverseaHost = host }
        fun showRedBadge(show: Boolean) = apply { redBadgeShow = show }
        fun showRedTime(times: Int) = apply { redMaxShowTime = times }
        fun setRedBadgeStrategy(strategy: String?) = apply { redStrategy = strategy }
        fun build() = PushConfig(this)
    }
}
