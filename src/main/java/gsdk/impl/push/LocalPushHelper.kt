package gsdk.impl.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.push.AlarmReceiver
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.PushInfo
import org.json.JSONObject
import java.util.Calendar
import kotlin.random.Random

/**
 * Stores each scheduled local push under its identifier (in the "tt_game_push" preferences) and
 * arms its alarm, which AlarmReceiver receives. A request code of 0 asks for a new one.
 */
object LocalPushHelper {

    private fun context(): Context =
        ModuleManager.getService(IMainInternalService::class.java)!!.appContext

    private fun prefs(): SharedPreferences =
        context().getSharedPreferences(PushService.PUSH_SP_NAME, Context.MODE_PRIVATE)

    fun getAllLocalPush(): Map<String, *> = prefs().all

    fun getLocalPushCount(): Int = prefs().all.size

    fun getLocalPush(id: String): Map<String, Any?>? = getPushParams(id)

    fun getPushParams(id: String): Map<String, Any?>? {
        val stored = prefs().getString(id, null) ?: return null
        val json = JSONObject(stored)
        val calendar = if (json.has(PushService.KEY_CALENDAR)) {
            Calendar.getInstance().apply { timeInMillis = json.getLong(PushService.KEY_CALENDAR) }
        } else null
        return mapOf(
            PushService.KEY_TYPE to json.optInt(PushService.KEY_TYPE),
            PushService.KEY_TITLE to json.optString(PushService.KEY_TITLE),
            PushService.KEY_BODY to json.optString(PushService.KEY_BODY),
            PushService.KEY_TIME_INTERVAL to json.optLong(PushService.KEY_TIME_INTERVAL),
            PushService.KEY_CALENDAR to calendar,
            PushService.KEY_OPEN_URL to json.optString(PushService.KEY_OPEN_URL),
            PushService.KEY_EXTRA_STR to json.optString(PushService.KEY_EXTRA_STR),
            PushService.KEY_REQUEST_CODE to json.optInt(PushService.KEY_REQUEST_CODE),
            PushService.KEY_TRIGGER_AT_MILLIS to json.optLong(PushService.KEY_TRIGGER_AT_MILLIS)
        )
    }

    fun getRequestCode(id: String): Int = getPushParams(id)?.get(PushService.KEY_REQUEST_CODE) as? Int ?: 0

    fun removeLocalPush(id: String) {
        prefs().edit().remove(id).apply()
    }

    fun removePushParams(id: String) = removeLocalPush(id)

    /** An alarm on the elapsed-realtime clock (countdown pushes). */
    fun setAlarm(
        alarmMgr: AlarmManager?, triggerAtMillis: Long, type: Int, id: String, title: String, body: String,
        timeInterval: Long, pushInfo: PushInfo?, requestCode: Int
    ) = arm(alarmMgr, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, type, id, title, body, timeInterval, null, pushInfo, requestCode)

    fun scheduleElapsedAlarm(
        alarmMgr: AlarmManager?, triggerAtMillis: Long, type: Int, id: String, title: String, body: String,
        timeInterval: Long, pushInfo: PushInfo?, requestCode: Int
    ) = setAlarm(alarmMgr, triggerAtMillis, type, id, title, body, timeInterval, pushInfo, requestCode)

    /** An alarm at a wall-clock time (timed and calendar-repeating pushes). */
    fun setCalendarAlarm(
        alarmMgr: AlarmManager?, triggerAtMillis: Long, type: Int, id: String, title: String, body: String,
        timeInterval: Long, calendar: Calendar?, pushInfo: PushInfo?, requestCode: Int
    ) = arm(alarmMgr, AlarmManager.RTC_WAKEUP, triggerAtMillis, type, id, title, body, timeInterval, calendar, pushInfo, requestCode)

    fun scheduleAlarm(
        alarmMgr: AlarmManager?, triggerAtMillis: Long, type: Int, id: String, title: String, body: String,
        timeInterval: Long, calendar: Calendar?, pushInfo: PushInfo?, requestCode: Int
    ) = setCalendarAlarm(alarmMgr, triggerAtMillis, type, id, title, body, timeInterval, calendar, pushInfo, requestCode)

    private fun arm(
        alarmMgr: AlarmManager?, clock: Int, triggerAtMillis: Long, type: Int, id: String, title: String,
        body: String, timeInterval: Long, calendar: Calendar?, pushInfo: PushInfo?, requestCode: Int
    ) {
        val code = if (requestCode == 0) Random.nextInt(1, Int.MAX_VALUE) else requestCode
        val record = JSONObject()
            .put(PushService.KEY_TYPE, type)
            .put(PushService.KEY_TITLE, title)
            .put(PushService.KEY_BODY, body)
            .put(PushService.KEY_TIME_INTERVAL, timeInterval)
            .put(PushService.KEY_OPEN_URL, pushInfo?.openUrl ?: "")
            .put(PushService.KEY_EXTRA_STR, pushInfo?.extra ?: "")
            .put(PushService.KEY_REQUEST_CODE, code)
            .put(PushService.KEY_TRIGGER_AT_MILLIS, triggerAtMillis)
        if (calendar != null) {
            record.put(PushService.KEY_CALENDAR, calendar.timeInMillis)
        }
        prefs().edit().putString(id, record.toString()).apply()
        val intent = Intent(context(), AlarmReceiver::class.java)
            .putExtra(PushService.KEY_ID, id)
            .putExtra(PushService.KEY_REQUEST_CODE, code)
        val pendingIntent = PendingIntent.getBroadcast(
            context(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmMgr?.set(clock, triggerAtMillis, pendingIntent)
    }

    /** The requested moment, to the second. */
    fun getTriggerCalendar(calendar: Calendar): Calendar =
        (calendar.clone() as Calendar).apply { set(Calendar.MILLISECOND, 0) }

    /**
     * The first moment from now on that falls on the calendar's day of month and time. A
     * calendar with a field out of range throws IllegalArgumentException.
     */
    fun getMonthByDayCalendar(calendar: Calendar): Calendar {
        val next = getTriggerCalendar(calendar)
        next.timeInMillis // validates a non-lenient calendar
        val day = next.get(Calendar.DAY_OF_MONTH)
        while (!next.after(Calendar.getInstance())) {
            next.isLenient = true
            next.set(Calendar.DAY_OF_MONTH, 1)
            next.add(Calendar.MONTH, 1)
            next.set(Calendar.DAY_OF_MONTH, minOf(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)))
        }
        return next
    }

    /**
     * The first moment from now on that falls on the calendar's week of month, day of week and
     * time. A calendar with a field out of range throws IllegalArgumentException.
     */
    fun getMonthByWeekCalendar(calendar: Calendar): Calendar {
        val next = getTriggerCalendar(calendar)
        next.timeInMillis // validates a non-lenient calendar
        val week = next.get(Calendar.WEEK_OF_MONTH)
        val weekday = next.get(Calendar.DAY_OF_WEEK)
        next.isLenient = true
        val month = next.clone() as Calendar
        while (!next.after(Calendar.getInstance())) {
            month.set(Calendar.DAY_OF_MONTH, 1)
            month.add(Calendar.MONTH, 1)
            next.timeInMillis = month.timeInMillis
            next.set(Calendar.WEEK_OF_MONTH, week)
            next.set(Calendar.DAY_OF_WEEK, weekday)
        }
        return next
    }

    fun nextTypeOneCalendar(calendar: Calendar): Calendar = getMonthByDayCalendar(calendar)

    fun nextTypeTwoCalendar(calendar: Calendar): Calendar = getMonthByWeekCalendar(calendar)

    /** This week's moment on the calendar's day of week and time. */
    fun startTypeThreeCalendar(calendar: Calendar): Calendar =
        startTypeFourCalendar(calendar).apply { set(Calendar.DAY_OF_WEEK, calendar.get(Calendar.DAY_OF_WEEK)) }

    /** Today's moment at the calendar's time. */
    fun startTypeFourCalendar(calendar: Calendar): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
        set(Calendar.SECOND, calendar.get(Calendar.SECOND))
        set(Calendar.MILLISECOND, 0)
    }
}
