package com.bytedance.ttgame.module.push.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import java.util.Calendar

/**
 * Local notifications (once, repeating) and remote push callbacks. Each add answers the
 * identifier of the scheduled notification, or an error, through its callback.
 */
interface IPushService : IModuleApi {
    fun addLocalNotification(title: String, body: String, timeInterval: Long, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)

    fun addLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)

    fun addPushCallback(callback: IPushCallback)

    fun addRepeatDayLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)

    fun addRepeatLocalNotification(title: String, body: String, timeInterval: Long, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)

    fun addRepeatMonthLocalNotification(type: Int, title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)

    fun addRepeatWeekLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)

    fun removeAllLocalNotification()

    fun removeLocalNotification(identifier: String)
}
