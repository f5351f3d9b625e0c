/*
 * Sets up remote push from the app's config and schedules, re-arms and cancels local notifications
 * through AlarmManager. initPush reads the PushConfig that initOnApplication stores, so it must
 * run after it; in the main process only, initPush also fetches remote settings and re-arms stored
 * local pushes. Each local-push method checks a count limit, picks an identifier and computes a
 * trigger time. It then hands the record to LocalPushHelper, whose stored pushes restartLocalPush
 * and removal read back. Each public API call reports an enter and a matching exit to
 * moduleApiMonitor.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.push.api.ILocalPushCallback
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.module.push.api.PushInfo
import com.bytedance.ttgame.sdk.module.utils.NumberUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import gsdk.impl.push.ForegroundMonitor
import gsdk.impl.push.LocalPushHelper
import gsdk.impl.push.PushErrorFactory
import gsdk.impl.push.PushInitializer
import gsdk.impl.push.PushManager
import org.json.JSONObject
import timber.log.Timber
import java.util.Calendar
import java.util.UUID
import kotlin.random.Random

/**
 * mAlarmMgr is filled lazily by whichever method needs it first. mPushConfig and the logger live
 * in the companion, so every instance shares them.
 */
class PushService : IPushService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Most local pushes allowed at once. It starts at 6 and is replaced by the localPushMaxCount
     * setting when fetchSettings receives one; with 6, a seventh add is refused once six are
     * stored.
     */
    private var mLocalPushLimit = 6
    /**
     * Cached system AlarmManager. It stays null until the first method that needs it looks it up
     * from the main service's app context.
     */
    private var mAlarmMgr: AlarmManager? = null

    companion object {
        /**
         * Used both as the module logger's tag and as the Timber tag for activity events.
         */
        const val TAG = "gsdk_push_service"
        /**
         * Key of the push block inside the app settings JSON; fetchSettings and startPush both
         * read it.
         */
        const val SETTINGS_ID = "GSDKPushSDK"
        const val PUSH_SP_NAME = "tt_game_push"
        const val EVENT_GSDK_PUSH_PROGRESS = "gsdk_push_status"

        //local push
        const val KEY_ID = "id"
        const val KEY_TYPE = "type"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "text"
        const val KEY_OPEN_URL = "open_url"
        const val KEY_EXTRA_STR = "extra_str"
        const val KEY_TIME_INTERVAL = "time_interval"
        /**
         * Stored request code of a push's PendingIntent. restartLocalPush uses it to find and
         * cancel the old alarm, falling back to 0 when it is absent or not an Int.
         */
        const val KEY_REQUEST_CODE = "request_code"
        /**
         * Stored trigger time, copied into the re-armed intent's extras by restartLocalPush. It is
         * 0 when absent or not a Long.
         */
        const val KEY_TRIGGER_AT_MILLIS = "trigger_at_millis"
        const val KEY_CALENDAR = "calendar"

        // 本地推送类型
        const val REPEAT_MONTH_BY_DAY_PUSH = 1
        /**
         * Type codes handed to LocalPushHelper with each alarm. addRepeatMonthLocalNotification
         * treats 1 as by-day and every other incoming type value as by-week.
         */
        const val REPEAT_MONTH_BY_WEEK_PUSH = 2
        const val REPEAT_WEEK_PUSH = 3
        const val REPEAT_DAY_PUSH = 4
        /**
         * The two timeInterval methods use 7 for a one-shot count-down and 5 for a repeating one;
         * the one-shot calendar method uses 6.
         */
        const val REPEAT_COUNT_DOWN_PUSH = 5
        const val TIMED_PUSH = 6
        const val COUNT_DOWN_PUSH = 7

        /**
         * Built on first access of logger by LoggerInitializer, so ISdkMonitorLogService must be
         * registered before any method here logs.
         */
        private val logUtil by lazy(LoggerInitializer)

        val logger
            get() = logUtil

        /**
         * Set only by initOnApplication when the push config is enabled. initPush reads it, and
         * reading it before it is set throws UninitializedPropertyAccessException.
         */
        private lateinit var mPushConfig: PushConfig
    }

    /**
     * Asks the settings service for app settings and applies the GSDKPushSDK block on each update.
     * A null context, a missing settings service or a null settings API ends the call with nothing
     * requested.
     */
    private fun fetchSettings(context: Context?) {
        if (context == null) {
            return
        }

        ModuleManager.getService(IGsdkSettingsService::class.java)?.let {
            it.initAPPSettings(null)?.also { api ->
                api.requestAPPSettings(
                    object : IGsdkSettingsService.SettingsUpdateCallback {
                        override fun onSettingsUpdate(jsonObject: JSONObject?) {
                            jsonObject?.also {
                                try {
                                    // getJSONObject throws when the block is missing; the catch
                                    // below turns that into a warning and leaves both the push
                                    // manager and the limit untouched.
                                    val sdkSettings = jsonObject.getJSONObject(SETTINGS_ID)
                                    logger.i("fetchSettings", "settings: $sdkSettings")
                                    // The self push needs the device's ids, which startPush hands it;
                                    // startPush hands on the settings fetched before it.
                                    if (PushInitializer.getInstance().isInitialized()) {
                                        PushManager.getInstance(context).updateSettings(context, sdkSettings)
                                    }
                                    // Runs after updateSettings, so a block without
                                    // localPushMaxCount still reaches the push manager, but it
                                    // throws here and the previous limit stays.
                                    mLocalPushLimit = sdkSettings.getInt("localPushMaxCount")
                                } catch (e: Exception) {
                                    logger.w("fetchSettings", e.localizedMessage)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Returns true when the stored count has reached mLocalPushLimit, after reporting error -1004
     * through the callback; callers must stop on true. Example: with limit 6, six stored gives
     * true, while five stored gives false and no callback.
     */
    private fun localPushNumberLimit(callback: ILocalPushCallback): Boolean {
        val num = LocalPushHelper.getLocalPushCount()
        if (num >= mLocalPushLimit) {
            logger.w(
                "localPushNumberLimit",
                "${
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(
                    R.string.gsdk_local_push_limit_error
                )
                } limit: $mLocalPushLimit localNum: $num"
            )

            val error: GSDKError = PushErrorFactory.createError(
                -1004,
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(
                    R.string.gsdk_local_push_limit_error
                )
            )
            callback.onFail(error)
            return true
        }
        return false
    }

    /**
     * Re-arms every stored local push; initPush calls it in the main process. For each key it
     * cancels any alarm already registered under the stored request code. It then sets a one-shot
     * ELAPSED_REALTIME_WAKEUP alarm at the current elapsed time, whose intent carries the key and
     * its stored trigger time.
     */
    private fun restartLocalPush() {
        //重启本地推送
        if (mAlarmMgr == null) {
            mAlarmMgr =
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager
        }
        // A null result means nothing is stored, so nothing is cancelled or re-armed.
        val logs = LocalPushHelper.getAllLocalPush()
        if (logs != null) {
            logger.i("restartLocalPush", "$logs")
            for (log in logs) {
                // A key whose record can't be read is skipped.
                var logMap = LocalPushHelper.getLocalPush(log.key)
                if (logMap != null) {
                    val context =
                        ModuleManager.getService(IMainInternalService::class.java)!!.appContext
                    // FLAG_NO_CREATE returns an existing matching PendingIntent or null and never
                    // creates one. Matching compares the request code and the intent's component,
                    // not its extras.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        logMap[KEY_REQUEST_CODE] as? Int ?: 0,
                        Intent(
                            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
                            AlarmReceiver::class.java
                        ),
                        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                    )
                    if (pendingIntent != null) {
                        mAlarmMgr?.cancel(pendingIntent)
                        Timber.tag("restartLocalPush").v("cancel pendingIntent")
                    }
                    //重新设置本地推送
                    val pushIntent =
                        Intent(
                            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
                            AlarmReceiver::class.java
                        ).apply {
                            putExtra(KEY_ID, log.key)
                            putExtra(
                                KEY_TRIGGER_AT_MILLIS,
                                logMap[KEY_TRIGGER_AT_MILLIS] as? Long ?: 0L
                            )
                        }

                    // A random request code in 0 until Int.MAX_VALUE makes a match with another
                    // push's PendingIntent unlikely, so FLAG_UPDATE_CURRENT seldom rewrites
                    // another push's extras.
                    val pendingIntentNew =
                        PendingIntent.getBroadcast(
                            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
                            Random.nextInt(Int.MAX_VALUE),
                            pushIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    // A failure to set one alarm is logged, and the loop goes on with the next
                    // key.
                    try {
                        mAlarmMgr?.set(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime(),
                            pendingIntentNew
                        )
                    } catch (t: Throwable) {
                        logger.i("restartLocalPush", t.message)
                    }
                }
            }
        }
    }

    /**
     * Schedules a one-time push timeInterval seconds from now on the elapsed-time clock and
     * reports the identifier used. Example: timeInterval 90 sets the trigger at elapsedRealtime()
     * + 90,000 ms.
     */
    override fun addLocalNotification(
        title: String,
        body: String,
        timeInterval: Long,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        // Every return below must first call onApiExit with the same signature strings, as the
        // limit path does, so enter and exit stay paired.
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "long",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
        // On this path the callback has already received onFail, so only the exit report remains.
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit(
                "push", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService",
                "addLocalNotification",
                arrayOf<String>(
                    "java.lang.String",
                    "java.lang.String",
                    "long",
                    "java.lang.String",
                    "com.bytedance.ttgame.module.push.api.PushInfo",
                    "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
                ),
                "void"
            )
            return
        }
        logger.i(
            "addLocalNotification",
            "Local push ($title) will be start after $timeInterval s body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        // Uses the cached manager or looks one up, then caches a looked-up one for later calls.
        val alarmMgr = mAlarmMgr ?: ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
            Context.ALARM_SERVICE
        ) as AlarmManager
        if (mAlarmMgr == null) {
            mAlarmMgr = alarmMgr
        }
        var idNew = identifier
        // A null or empty identifier gets a random UUID, so the !! below cannot fail.
        if (identifier.isNullOrEmpty()) {
            idNew = UUID.randomUUID().toString()
        }
        // Repeat interval 0 marks a single shot. The trailing 0 is passed the same way by every
        // add method.
        LocalPushHelper.setAlarm(
            alarmMgr,
            SystemClock.elapsedRealtime() + timeInterval * 1000,
            COUNT_DOWN_PUSH,
            idNew!!,
            title,
            body,
            0,
            pushInfo,
            0
        )
        // When no identifier was given, onSuccess gets the generated UUID, which is the key
        // removeLocalNotification later needs.
        callback.onSuccess(idNew)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "long",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
    }

    /**
     * Schedules a one-time push at a wall-clock time taken from
     * LocalPushHelper.getTriggerCalendar(calendar). Unlike the daily and weekly methods, it adds
     * no day when that time has already passed.
     */
    override fun addLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit(
                "push", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService",
                "addLocalNotification",
                arrayOf<String>(
                    "java.lang.String",
                    "java.lang.String",
                    "java.util.Calendar",
                    "java.lang.String",
                    "com.bytedance.ttgame.module.push.api.PushInfo",
                    "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
                ),
                "void"
            )
            return
        }
        // triggerAtMillis holds a Calendar. Its timeInMillis becomes the alarm time, and the
        // Calendar itself is stored with the alarm.
        val triggerAtMillis = LocalPushHelper.getTriggerCalendar(calendar)
        logger.i(
            "addLocalNotification",
            "Local push ($title) will be start $triggerAtMillis s body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        val alarmMgr = mAlarmMgr ?: ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
            Context.ALARM_SERVICE
        ) as AlarmManager
        if (mAlarmMgr == null) {
            mAlarmMgr = alarmMgr
        }
        var idNew = identifier
        if (identifier.isNullOrEmpty()) {
            idNew = UUID.randomUUID().toString()
        }
        // TIMED_PUSH with interval 0 marks a one-shot calendar alarm.
        LocalPushHelper.setCalendarAlarm(
            alarmMgr,
            triggerAtMillis.timeInMillis,
            TIMED_PUSH,
            idNew!!,
            title,
            body,
            0,
            triggerAtMillis,
            pushInfo,
            0
        )
        callback.onSuccess(idNew)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
    }

    /**
     * Appends to PushInitializer's shared callbacks collection. The size in the log is taken
     * before this add.
     */
    override fun addPushCallback(callback: IPushCallback) {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addPushCallback",
            arrayOf<String>("com.bytedance.ttgame.module.push.api.IPushCallback"),
            "void",
        )

        logger.d(
            "addPushCallback",
            "callback: $callback callback size: ${PushInitializer.getInstance().callbacks.size}"
        )
        PushInitializer.getInstance().callbacks.add(callback)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addPushCallback",
            arrayOf<String>("com.bytedance.ttgame.module.push.api.IPushCallback"),
            "void",
        )
    }

    /**
     * Schedules a daily push at the time of day from LocalPushHelper.getTriggerCalendar(calendar).
     */
    override fun addRepeatDayLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatDayLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit(
                "push", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService",
                "addRepeatDayLocalNotification",
                arrayOf<String>(
                    "java.lang.String",
                    "java.lang.String",
                    "java.util.Calendar",
                    "java.lang.String",
                    "com.bytedance.ttgame.module.push.api.PushInfo",
                    "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
                ),
                "void"
            )
            return
        }
        val triggerAtMillis = LocalPushHelper.getTriggerCalendar(calendar)
        logger.i(
            "addRepeatDayLocalNotification",
            "Local push ($title) will be start $triggerAtMillis body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        val alarmMgr = mAlarmMgr ?: ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
            Context.ALARM_SERVICE
        ) as AlarmManager
        if (mAlarmMgr == null) {
            mAlarmMgr = alarmMgr
        }
        var idNew = identifier
        if (identifier.isNullOrEmpty()) {
            idNew = UUID.randomUUID().toString()
        }
        // before() is strict, so if now is at or after the trigger, the first alarm moves on one
        // day. Example: with an 08:00 trigger, a call at 09:00 gives 08:00 tomorrow, and a call at
        // 07:00 gives 08:00 today.
        var alarmTime = triggerAtMillis.timeInMillis
        if (!Calendar.getInstance().before(triggerAtMillis)) {
            // 24 * 3600_000 = 86,400,000 ms. This fits in Int before it is widened into the Long
            // sum.
            alarmTime += 24 * 3600_000
        }
        // The interval is the same 86,400,000 ms. The unshifted trigger Calendar, not the shifted
        // alarm time, is stored with the alarm.
        LocalPushHelper.setCalendarAlarm(
            alarmMgr,
            alarmTime,
            REPEAT_DAY_PUSH,
            idNew!!,
            title,
            body,
            24 * 3600_000,
            triggerAtMillis,
            pushInfo,
            0
        )
        callback.onSuccess(idNew)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatDayLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
    }

    /**
     * Schedules a push that first fires timeInterval seconds from now and then repeats at that
     * spacing. Example: 3600 gives a first trigger at elapsedRealtime() + 3,600,000 and an
     * interval of 3,600,000 ms.
     */
    override fun addRepeatLocalNotification(
        title: String,
        body: String,
        timeInterval: Long,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "long",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit(
                "push", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService",
                "addRepeatLocalNotification",
                arrayOf<String>(
                    "java.lang.String",
                    "java.lang.String",
                    "long",
                    "java.lang.String",
                    "com.bytedance.ttgame.module.push.api.PushInfo",
                    "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
                ),
                "void"
            )
            return
        }
        logger.i(
            "addRepeatLocalNotification",
            "Local push ($title) will be start after $timeInterval s body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        // setAlarm below reads the field itself, so it must be filled here first; the !! lookup
        // throws rather than leaving it null.
        if (mAlarmMgr == null) {
            mAlarmMgr =
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager
        }
        var idNew = identifier
        if (identifier.isNullOrEmpty()) {
            idNew = UUID.randomUUID().toString()
        }
        // REPEAT_COUNT_DOWN_PUSH with a non-zero interval is what sets this apart from the
        // one-shot count-down.
        LocalPushHelper.setAlarm(
            mAlarmMgr,
            SystemClock.elapsedRealtime() + timeInterval * 1000,
            REPEAT_COUNT_DOWN_PUSH,
            idNew!!,
            title,
            body,
            1000 * timeInterval,
            pushInfo,
            0
        )
        callback.onSuccess(idNew)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "long",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
    }

    /**
     * Schedules a monthly push. Type 1 (REPEAT_MONTH_BY_DAY_PUSH) takes its date from
     * getMonthByDayCalendar; any other type value takes it from getMonthByWeekCalendar.
     */
    override fun addRepeatMonthLocalNotification(
        type: Int,
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatMonthLocalNotification",
            arrayOf<String>(
                "int",
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit(
                "push", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService",
                "addRepeatMonthLocalNotification",
                arrayOf<String>(
                    "int",
                    "java.lang.String",
                    "java.lang.String",
                    "java.util.Calendar",
                    "java.lang.String",
                    "com.bytedance.ttgame.module.push.api.PushInfo",
                    "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
                ),
                "void"
            )
            return
        }
        logger.i(
            "addRepeatMonthLocalNotification",
            "Local push ($title) calendar $calendar body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        if (mAlarmMgr == null) {
            mAlarmMgr =
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager
        }
        var idNew = identifier
        if (identifier.isNullOrEmpty()) {
            idNew = UUID.randomUUID().toString()
        }

        // Set when either helper call throws IllegalArgumentException. The call then ends in error
        // -1002 instead of onSuccess.
        var pushError = false
        when (type) {
            REPEAT_MONTH_BY_DAY_PUSH -> try {
                val triggerAtMillisNew = LocalPushHelper.getMonthByDayCalendar(calendar)
                // Interval 30 * 24 * 3600_000L = 2,592,000,000 ms. The L suffix matters because
                // this exceeds Int.MAX_VALUE (2,147,483,647).
                LocalPushHelper.setCalendarAlarm(
                    mAlarmMgr,
                    triggerAtMillisNew.timeInMillis,
                    REPEAT_MONTH_BY_DAY_PUSH,
                    idNew!!,
                    title,
                    body,
                    30 * 24 * 3600_000L,
                    triggerAtMillisNew,
                    pushInfo,
                    0
                )
            } catch (e: IllegalArgumentException) {
                pushError = true
            }
            else -> try {
                val triggerAtMillisNew = LocalPushHelper.getMonthByWeekCalendar(calendar)
                // Interval 31 * 24 * 3600_000L = 2,678,400,000 ms, which is also Long arithmetic.
                LocalPushHelper.setCalendarAlarm(
                    mAlarmMgr,
                    triggerAtMillisNew.timeInMillis,
                    REPEAT_MONTH_BY_WEEK_PUSH,
                    idNew!!,
                    title,
                    body,
                    31 * 24 * 3600_000L,
                    triggerAtMillisNew,
                    pushInfo,
                    0
                )
            } catch (e: IllegalArgumentException) {
                pushError = true
            }
        }
        // This path also has to report onApiExit before it returns, because onSuccess and the
        // final exit below are skipped.
        if (pushError) {
            val error: GSDKError = PushErrorFactory.createError(
                -1002,
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(
                    R.string.gsdk_local_push_param_error,
                )
            )
            callback.onFail(error)
            moduleApiMonitor.onApiExit(
                "push", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService",
                "addRepeatMonthLocalNotification",
                arrayOf<String>(
                    "int",
                    "java.lang.String",
                    "java.lang.String",
                    "java.util.Calendar",
                    "java.lang.String",
                    "com.bytedance.ttgame.module.push.api.PushInfo",
                    "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
                ),
                "void"
            )
            return
        }
        callback.onSuccess(idNew)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatMonthLocalNotification",
            arrayOf<String>(
                "int",
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
    }

    /**
     * Schedules a weekly push at calendar's date and time as given, without running it through
     * getTriggerCalendar as the daily method does.
     */
    override fun addRepeatWeekLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatWeekLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit(
                "push", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService",
                "addRepeatWeekLocalNotification",
                arrayOf<String>(
                    "java.lang.String",
                    "java.lang.String",
                    "java.util.Calendar",
                    "java.lang.String",
                    "com.bytedance.ttgame.module.push.api.PushInfo",
                    "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
                ),
                "void"
            )
            return
        }
        logger.i(
            "addRepeatWeekLocalNotification",
            "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        val alarmMgr = mAlarmMgr ?: ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
            Context.ALARM_SERVICE
        ) as AlarmManager
        if (mAlarmMgr == null) {
            mAlarmMgr = alarmMgr
        }
        var idNew = identifier
        if (identifier.isNullOrEmpty()) {
            idNew = UUID.randomUUID().toString()
        }

        // Example: if calendar is Monday 10:00 of this week and now is Tuesday, the first alarm is
        // the following Monday at 10:00. A calendar equal to now also moves on a week.
        var alarmTime = calendar.timeInMillis
        if (!Calendar.getInstance().before(calendar)) {
            // 7 * 24 * 3600_000 = 604,800,000 ms, which is within Int; the same value is passed as
            // the interval.
            alarmTime += 7 * 24 * 3600_000
        }
        LocalPushHelper.setCalendarAlarm(
            alarmMgr,
            alarmTime,
            REPEAT_WEEK_PUSH,
            idNew!!,
            title,
            body,
            7 * 24 * 3600_000,
            calendar,
            pushInfo,
            0
        )
        callback.onSuccess(idNew)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatWeekLocalNotification",
            arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"
            ),
            "void"
        )
    }

    /**
     * Reads the "push" block of the raw SDK config into TTPushConfig, using "{}" when the key is
     * missing. It builds PushConfig and hands it to PushInitializer only when the result is
     * non-null and enable is true.
     */
    fun initOnApplication(app: Context?, sdkConfig: SdkConfig) {
        val config = Gson().fromJson(
            sdkConfig.rawConfig.optString("push", "{}"),
            TTPushConfig::class.java
        )
        // In the i18n flavor, this is true when the app's google_api_key string resource is
        // non-empty, and null when app is null; otherwise it is false. It is used only in the log
        // below.
        val isPlayServicesAvailable =
            if (isI18nFlavor()) app?.resources?.getString(
                app.resources.getIdentifier(
                    "google_api_key", "string",
                    app.packageName
                )
            )?.isNotEmpty() else false
        logger.i(
            "push_init",
            "config: $config google: $isPlayServicesAvailable",
        )
        if (config != null && config.enable) {
            // appId becomes the push aid through NumberUtils.getInteger, with 0 as fallback. The
            // result goes into the companion, where initPush on any instance reads it.
            mPushConfig = PushConfig.Builder(config.pushAppName)
                .pushAid(
                    NumberUtils.getInteger(sdkConfig.appId, 0)
                )
                .applogChannel(sdkConfig.channel)
                .pushChannelId(config.pushChannelId)
                .pushChannelName(config.pushChannelName)
                .awakenBlackList(config.pushBlackList)
                .setAppOverseaHost(config.appOverseaHost)
                .showRedBadge(config.redBadgeShow)
                .showRedTime(config.redMaxShowTimes)
                .setRedBadgeStrategy(config.redShowStrategy)
                .build()

            // app!! throws when app is null on an enabled config.
            PushInitializer.getInstance()
                .init(app!!, mPushConfig)
        }
    }

    /**
     * Process components are set up in every process. The settings fetch and local-push restore
     * happen only in the main process; app!! throws on null, and mPushConfig must already be set.
     */
    fun initPush(app: Context?) {
        PushInitializer.getInstance().initProcessComponents(app!!, mPushConfig)
        if (ProcessUtils.isInMainProcess(app)) {
            fetchSettings(app)

            // Runs right after fetchSettings sends its request and doesn't wait for the reply.
            restartLocalPush()
        }
    }

    /**
     * Forwards to ForegroundMonitor only once PushInitializer is initialized, so pauses before
     * that are not passed on.
     */
    fun onActivityPause(activity: Activity) {
        if (PushInitializer.getInstance().isInitialized()) {
            ForegroundMonitor.getInstance(activity).onPause()
            Timber.tag(TAG).d("onActivityPause")
        }
    }

    /**
     * Same initialization gate as onActivityPause, for resume events.
     */
    fun onActivityResume(activity: Activity) {
        if (PushInitializer.getInstance().isInitialized()) {
            ForegroundMonitor.getInstance(activity).onResume()
            Timber.tag(TAG).d("onActivityResume")
        }
    }

    /**
     * Removes each stored key through removeLocalNotification, so each removal also reports its
     * own nested enter/exit pair.
     */
    override fun removeAllLocalNotification() {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "removeAllLocalNotification",
            arrayOf<String>(),
            "void"
        )
        val logs = LocalPushHelper.getAllLocalPush()
        if (logs != null) {
            for (log in logs) {
                removeLocalNotification(log.key)
            }
        }
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "removeAllLocalNotification",
            arrayOf<String>(),
            "void"
        )
    }

    /**
     * Cancels the alarm registered under the identifier's request code, if one exists, then drops
     * the stored record. The record is removed even when no alarm is found.
     */
    override fun removeLocalNotification(identifier: String) {
        moduleApiMonitor.onApiEnter(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "removeLocalNotification",
            arrayOf<String>("java.lang.String"),
            "void",
        )
        if (mAlarmMgr == null) {
            mAlarmMgr =
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager
        }
        // FLAG_NO_CREATE only looks up. Null means no matching alarm, so there is nothing to
        // cancel.
        val pendingIntent = PendingIntent.getBroadcast(
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            LocalPushHelper.getRequestCode(identifier),
            Intent(
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
                AlarmReceiver::class.java
            ),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (pendingIntent != null) {
            mAlarmMgr?.cancel(pendingIntent)
        }

        LocalPushHelper.removeLocalPush(identifier)
        moduleApiMonitor.onApiExit(
            "push", "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "removeLocalNotification",
            arrayOf<String>("java.lang.String"),
            "void"
        )
    }

    /**
     * Starts push (app!! throws on null), then applies any GSDKPushSDK block the settings service
     * already holds. fetchSettings only forwards later updates once push is initialized, so the
     * two paths together cover settings that arrive before and after this call.
     */
    fun startPush(app: Context?) {
        PushInitializer.getInstance().startPush(app!!)
        ModuleManager.getService(IGsdkSettingsService::class.java)?.getAPPSettings()?.optJSONObject(SETTINGS_ID)
            ?.let { PushManager.getInstance(app).updateSettings(app, it) }
    }

    /**
     * Lazy initializer for logUtil: a function object that builds a module logger tagged TAG. The
     * !! throws NullPointerException when ISdkMonitorLogService is not registered.
     */
    private object LoggerInitializer : () -> IModuleLogger {
        override fun invoke(): IModuleLogger {
            return (
                    ModuleManager.getService(ISdkMonitorLogService::class.java)!!
                ).newModuleLogger(TAG)
        }
    }
}
