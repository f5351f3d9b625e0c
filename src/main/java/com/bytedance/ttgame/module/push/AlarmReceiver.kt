/*
 * Handles local-push alarms fired through AlarmManager. onReceive looks up the parameters saved
 * under the intent's id through LocalPushHelper, shows a notification when the intent carries no
 * trigger time, and then re-arms the alarm for repeating types. The params map is read with safe
 * casts, so a missing or mistyped key falls back to 0, an empty string or null. Wall-clock types
 * reschedule through scheduleAlarm against System.currentTimeMillis, and countdown types through
 * scheduleElapsedAlarm against SystemClock.elapsedRealtime, so trigger values from the two clocks
 * must never be mixed.
 */
package com.bytedance.ttgame.module.push

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.push.api.PushInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.push.LocalPushHelper
import gsdk.impl.push.PushNotifier
import java.util.Calendar
import org.json.JSONObject

private const val TAG = "AlarmReceiver"

/**
 * 通过 AlarmManager 收到本地推送定时消息
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // When the Robust PatchProxy returns a non-null result, a patch has handled the call and
        // the body below is skipped entirely.
        if (PatchProxy.proxy(
                arrayOf<Any>(context, intent),
                this,
                changeQuickRedirect,
                false,
                "64c48c5f5d3bf9132ac1aaa0f6a35c4b"
            ) != null
        ) {
            return
        }

        PushService.logger.i(TAG, "AlarmReceiver onReceive")
        // 获取推送 id
        val id = intent.getStringExtra("id") ?: ""
        // 获取定时的时间
        val triggerAtMillis =
                intent.getLongExtra("trigger_at_millis", 0L)
        // 获取该 id 保存的参数
        val params = LocalPushHelper.getPushParams(id) ?: return
        val requestCode = (params["request_code"] as? Int) ?: 0
        // When firing (trigger 0), the intent's request_code must match the saved one, e.g. saved
        // 5 and intent 3 returns here; because removePushParams comes after this check, a
        // mismatched alarm leaves the saved params untouched.
        if (triggerAtMillis == 0L && requestCode != intent.getIntExtra("request_code", 0)) {
            return
        }

        LocalPushHelper.removePushParams(id)

        val type = (params["type"] as? Int) ?: 0
        val title = (params["title"] as? String) ?: ""
        val body = (params["text"] as? String) ?: ""
        // The interval must be stored as a Long; an Int value fails the safe cast and yields 0L.
        val timeInterval = (params["time_interval"] as? Long) ?: 0L
        val calendar = params["calendar"] as? Calendar
        val openUrl = (params["open_url"] as? String) ?: ""
        val extraStr = (params["extra_str"] as? String) ?: ""
        PushService.logger.i(
                "next_local_push_params",
                "id: $id, requestCode: ${requestCode}, triggerAtMillis: $triggerAtMillis, type: $type," +
                        " title: $title, body: $body, timeInterval: $timeInterval, calendar: ${calendar?.time}," +
                        " openUrl: $openUrl, extraStr: $extraStr"
        )


        val pushData = JSONObject()
        // The notification id is taken from the current time, so each shown notification gets a
        // fresh id.
        pushData.put("id", System.currentTimeMillis())
        pushData.put("title", title)
        pushData.put("text", body)
        pushData.put("open_url", openUrl)
        pushData.put("extra_str", extraStr)

        val context =
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        context ?: return

        // Only alarms without a trigger time produce a notification, and this happens before any
        // rescheduling.
        if (triggerAtMillis == 0L) {
            PushNotifier.showPushNotification(
                    ModuleManager.getService(IMainInternalService::class.java)!!.appContext, pushData.toString()
                    , 0, ""
            )
        }

        // The !! throws if IMainInternalService is not registered.
        val alarmManager = ModuleManager.getService(IMainInternalService::class.java)!!
                .appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager


        // A type that matches no branch shows its notification, if due, and is never scheduled
        // again.
        when (type) {
            PushService.REPEAT_MONTH_BY_DAY_PUSH -> {
                var nextTime = triggerAtMillis
                var tempCode = requestCode
                // For a fired alarm the next time comes from the interval when no calendar was
                // saved, otherwise from nextTypeOneCalendar, and the request code is reset to 0
                // for the new alarm.
                if (nextTime == 0L) {
                    nextTime = if (calendar == null) {
                        System.currentTimeMillis() + timeInterval
                    } else {
                        LocalPushHelper.nextTypeOneCalendar(calendar).timeInMillis
                    }
                    tempCode = 0
                } else {
                    // A re-arm request without a saved calendar returns here without scheduling
                    // anything.
                    calendar ?: return
                    // A stale time is replaced by the next calendar occurrence instead of being
                    // stepped forward.
                    if (nextTime < System.currentTimeMillis()) {
                        // 已过期，重新计算下次触发时间
                        nextTime = LocalPushHelper.nextTypeOneCalendar(calendar).timeInMillis
                    }
                }
                LocalPushHelper.scheduleAlarm(
                        alarmManager,
                        nextTime,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        PushInfo(openUrl, extraStr),
                        tempCode
                )
            }
            PushService.REPEAT_MONTH_BY_WEEK_PUSH -> {
                var nextTime = triggerAtMillis
                var tempCode = requestCode
                if (nextTime == 0L) {
                    nextTime = if (calendar == null) {
                        System.currentTimeMillis() + timeInterval
                    } else {
                        LocalPushHelper.nextTypeTwoCalendar(calendar).timeInMillis
                    }
                    tempCode = 0
                } else {
                    calendar ?: return
                    if (nextTime < System.currentTimeMillis()) {
                        // 已过期，重新计算下次触发时间
                        nextTime = LocalPushHelper.nextTypeTwoCalendar(calendar).timeInMillis
                    }
                }
                LocalPushHelper.scheduleAlarm(
                        alarmManager,
                        nextTime,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        PushInfo(openUrl, extraStr),
                        tempCode
                )
            }
            PushService.REPEAT_WEEK_PUSH -> {
                var nextTime = triggerAtMillis
                var tempCode = requestCode
                if (nextTime == 0L) {
                    if (calendar == null) {
                        nextTime = System.currentTimeMillis() + timeInterval
                    } else {
                        val actualStartTime = LocalPushHelper.startTypeThreeCalendar(calendar)
                        // The start time is used as-is if it is still in the future, otherwise one
                        // interval later; e.g. with a weekly interval and a start at Monday 09:00
                        // already passed, the alarm goes to the following Monday 09:00.
                        if (actualStartTime.after(Calendar.getInstance())) {
                            nextTime = actualStartTime.timeInMillis
                        } else {
                            nextTime = actualStartTime.timeInMillis + timeInterval
                        }
                    }
                    tempCode = 0
                } else {
                    // The time is stepped forward in whole intervals until it is not in the past;
                    // e.g. trigger 1000, now 3500, interval 1000 gives 2000, then 3000, then 4000,
                    // which is scheduled.
                    while (nextTime < System.currentTimeMillis()) {
                        // 已过期，按间隔推到下次触发时间
                        nextTime += timeInterval
                    }
                }

                LocalPushHelper.scheduleAlarm(
                        alarmManager,
                        nextTime,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        PushInfo(openUrl, extraStr),
                        tempCode
                )

            }
            PushService.REPEAT_DAY_PUSH -> {
                var nextTime = triggerAtMillis
                var tempCode = requestCode
                if (nextTime == 0L) {
                    if (calendar == null) {
                        nextTime = System.currentTimeMillis() + timeInterval
                    } else {
                        // The same start-or-one-interval-later rule as the weekly branch, with the
                        // start computed by startTypeFourCalendar.
                        val actualStartTime = LocalPushHelper.startTypeFourCalendar(calendar)
                        if (actualStartTime.after(Calendar.getInstance())) {
                            nextTime = actualStartTime.timeInMillis
                        } else {
                            nextTime = actualStartTime.timeInMillis + timeInterval
                        }
                    }
                    tempCode = 0
                } else {
                    while (nextTime < System.currentTimeMillis()) {
                        // 已过期，按间隔推到下次触发时间
                        nextTime += timeInterval
                    }
                }

                LocalPushHelper.scheduleAlarm(
                        alarmManager,
                        nextTime,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        PushInfo(openUrl, extraStr),
                        tempCode
                )

            }
            PushService.REPEAT_COUNT_DOWN_PUSH -> {
                var nextTime = triggerAtMillis
                var tempCode = requestCode
                if (nextTime == 0L) {
                    // Countdown times are on the elapsedRealtime clock, so they do not move when
                    // the wall clock is changed.
                    nextTime = SystemClock.elapsedRealtime() + timeInterval
                    tempCode = 0
                } else if (nextTime < SystemClock.elapsedRealtime()) {
                    // 已过期，重新计算下次触发时间
                    nextTime = SystemClock.elapsedRealtime() + timeInterval
                }

                LocalPushHelper.scheduleElapsedAlarm(
                        alarmManager,
                        nextTime,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        PushInfo(openUrl, extraStr),
                        tempCode
                )
            }
            PushService.TIMED_PUSH -> {
                // A one-shot alarm is re-armed only with a future trigger time; a fired one
                // (trigger 0) or a past one is not scheduled again, and its interval is passed as
                // 0L.
                if (triggerAtMillis > System.currentTimeMillis()) {
                    LocalPushHelper.scheduleAlarm(
                            alarmManager,
                            triggerAtMillis,
                            type,
                            id,
                            title,
                            body,
                            0L,
                            calendar,
                            PushInfo(openUrl, extraStr),
                            requestCode
                    )
                }
            }
            PushService.COUNT_DOWN_PUSH -> {
                // This is the one-shot rule again, measured on the elapsedRealtime clock.
                if (triggerAtMillis > SystemClock.elapsedRealtime()) {
                    LocalPushHelper.scheduleElapsedAlarm(
                            alarmManager,
                            triggerAtMillis,
                            type,
                            id,
                            title,
                            body,
                            0L,
                            PushInfo(openUrl, extraStr),
                            requestCode
                    )
                }
            }

        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
