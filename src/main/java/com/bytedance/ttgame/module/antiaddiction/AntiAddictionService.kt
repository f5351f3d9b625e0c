/*
 * Runs a periodic heartbeat that reports play time to a server and turns each answer into a status
 * that is shown in a dialog or handed to a listener. init registers a process lifecycle observer,
 * so coming to the foreground calls start and going to the background calls stop. start launches a
 * coroutine driven by a ticker channel, and each tick sends updateTime while the account is logged
 * in. stop adds the time since the last tick to elapsedTime, so the next start waits only for the
 * rest of the interval. The server's answer is kept in mStatus, which getLatestStatus replays
 * later; every overridden method is wrapped in onApiEnter/onApiExit calls on moduleApiMonitor.
 */
package com.bytedance.ttgame.module.antiaddiction

import android.app.Activity

import java.lang.ref.WeakReference

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.antiaddiction.AntiAddictionStatus
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.OnClickListener

import gsdk.impl.account.AntiAddictionApi
import gsdk.impl.account.AntiAddictionData
import gsdk.impl.account.AntiAddictionResponse

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ticker

/**
 * Timer state belongs to each instance, while the dialog and the alert flag live in the companion
 * and are shared by all instances.
 */
class AntiAddictionService : IAntiAddictionService {

    companion object {
        const val SETTINGS_ID = "gsdk_antiaddiction_config"
        const val TAG = "{gsdk_antiaddiction}"
        const val KEY_SOURCE = "source"
        const val KEY_UPDATE_TYPE = "update_type"
        const val KEY_DURATION = "duration"

        /**
         * A WeakReference to the owning activity does not stop that activity from being garbage
         * collected; showDialog compares it by identity to decide whether the dialog can be
         * reused.
         */
        private var dialog: BaseDialog? = null
        private var dialogOwner: WeakReference<Activity>? = null

        fun getDialog(): BaseDialog? {
            return dialog
        }

        fun setDialog(dialog: BaseDialog?) {
            this.dialog = dialog
        }

        /**
         * Volatile so a value written by setEnableAlert is seen by the network callback and UI
         * threads. The default of true means dialogs are shown until setEnableAlert(false) is
         * called.
         */
        @Volatile
        private var enableAlert: Boolean = true

        fun setSharedEnableAlert(enable: Boolean) {
            enableAlert = enable
        }

        fun isEnableAlert(): Boolean {
            return enableAlert
        }
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Heartbeat period in seconds; start multiplies it by 1000 for the ticker, and
     * getLocalSettings may replace it before each start.
     */
    private var mInterval: Int = 150
    /**
     * Read once on first use, so later changes to the SDK config are not seen. getLatestStatus,
     * setCurActivity and start return early when it is false.
     */
    private val needAntiAddiction by lazy {
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).getSdkConfig().rawConfig.optBoolean("is_need_anti_addiction")
    }
    /**
     * The API client is built on first use against the SDK server URL, which normally happens on
     * the first heartbeat.
     */
    private val mApi: AntiAddictionApi by lazy {
        (ModuleManager.getService(IRetrofitService::class.java) as IRetrofitService).createNewRetrofit(
            ChannelConstants.GSDK_SERVER_URL
        ).create(AntiAddictionApi::class.java)
    }
    private val mLogger: IModuleLogger by lazy {
        (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService).newModuleLogger(
            TAG
        )
    }
    /**
     * Volatile because it is written in the network callback and read in getLatestStatus. The
     * initial code 0 with an empty message makes an early getLatestStatus go straight to the
     * listener without a dialog.
     */
    @Volatile
    private var mStatus: AntiAddictionStatus? = AntiAddictionStatus(0, "")
    /**
     * Used for every server-driven update, and by getLatestStatus when the caller passes no
     * listener.
     */
    private var mStatusListener: IAntiAddictionStatusListener? = null
    /**
     * The running heartbeat coroutine; start cancels and replaces it, and stop cancels it.
     */
    private var mJob: Job? = null
    /**
     * Activity used for dialogs raised by heartbeat responses; it is held strongly until
     * setCurActivity replaces it.
     */
    private var curActivity: Activity? = null

    //从心跳点开始，ms
    private var elapsedTime: Long = 0L
    /**
     * Null until a start and again after each stop, so a stop without a start adds nothing to
     * elapsedTime.
     */
    private var tickerTimestamp: Long? = null
    /**
     * Set only by start(0); the next logged-in tick sends update_type 1 without a duration and
     * clears it.
     */
    private var isFirstHeartBeat: Boolean = false

    /**
     * Called on every start. A missing settings service, missing config object, or an interval of
     * 0 leaves mInterval as it was; for example, an interval of 60 in the
     * gsdk_antiaddiction_config object gives a 60 000 ms ticker period.
     */
    private fun getLocalSettings() {
        val settings =
            (ModuleManager.getService(IGsdkSettingsService::class.java) as? IGsdkSettingsService)?.getSDKSettings()
        if (settings != null) {
            val config = settings.optJSONObject(SETTINGS_ID)
            if (config != null) {
                val interval = config.optInt("interval")
                if (interval != 0) {
                    mInterval = interval
                }
            }
        }
    }

    internal fun getMLogger(): IModuleLogger {
        return mLogger
    }

    /**
     * Formats a string resource from the application context; showDialog uses it for the labels
     * and link of the detailed dialog.
     */
    private fun getString(id: Int, vararg args: String): String {
        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        val appContext = (mainService as IMainInternalService).getAppContext()
        return appContext.resources.getString(id, *args)
    }

    private fun isNeedAntiAddiction(): Boolean {
        return needAntiAddiction
    }

    private fun onChanged(listener: IAntiAddictionStatusListener?, status: AntiAddictionStatus?) {
        listener?.onChanged(status)
    }

    /**
     * Returns silently when the activity or the message is null, so in that case the status is
     * neither shown nor passed to any listener.
     */
    private fun showDialog(
        activity: Activity?,
        code: Int,
        message: String?,
        listener: IAntiAddictionStatusListener?
    ) {
        activity ?: return
        message ?: return
        activity.runOnUiThread(Runnable {
            // The dialog is held in the companion, so all instances share it. An existing dialog
            // is reused for the same activity and replaced for a different one.
            if (getDialog() == null || dialogOwner?.get() !== activity) {
                setDialog(BaseDialog(activity))
                dialogOwner = WeakReference(activity)
            }

            // The listener hears about the status only after the user dismisses the dialog;
            // clearing the shared dialog makes the next call build a fresh one.
            val knownClickListener = object : OnClickListener {
                override fun onClicked() {
                    AppLogEventUtils.sendAntiAddictionKnownClick(code)
                    onChanged(listener, AntiAddictionStatus(code, message))
                    setDialog(null)
                }
            }

            // Code 10 gets a form with a second button linking to the rules text; every other code
            // gets a single-button dialog.
            if (code == 10) {
                getDialog()?.show(
                    message,
                    getString(R.string.gsdk_account_click_to_view),
                    getString(R.string.gsdk_account_antiaddiction_rules_title),
                    getString(R.string.gsdk_account_antiaddiction_rules_url),
                    knownClickListener,
                    object : OnClickListener {
                        override fun onClicked() {
                            AppLogEventUtils.sendAntiAddictionCheckDetailClick(code)
                        }

                    })
            } else {
                getDialog()?.show(message, knownClickListener)
            }
        })
    }

    /**
     * Replays the last stored status. An explicit listener takes precedence over the registered
     * one, and a dialog is used only when alerts are enabled and the message is non-empty.
     */
    override fun getLatestStatus(activity: Activity?, listener: IAntiAddictionStatusListener?) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "getLatestStatus", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"), "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendItfStatistics(
            "getLatestAntiAddictionStatus",
            null
        )
        if (!isNeedAntiAddiction()) {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
                "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
                "getLatestStatus", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"), "void"
            )
            return
        }
        if (mStatus != null) {
            getMLogger().i("getLatestStatus", mStatus.toString())
            if (mStatus!!.message.isNotEmpty()) {
                // The alert event is sent whether or not alerts are enabled; the current flag is
                // recorded with it.
                AppLogEventUtils.sendAntiAddictionAlert(
                    mStatus!!.code,
                    isEnableAlert(),
                    mStatus!!.message
                )
            }
            if (isEnableAlert() && mStatus!!.message.isNotEmpty()) {
                showDialog(
                    activity,
                    mStatus!!.code,
                    mStatus!!.message,
                    (listener ?: mStatusListener)
                )
            } else {
                // Reached when alerts are off or the message is empty, so the listener receives
                // the status at once, including the initial empty one.
                onChanged((listener ?: mStatusListener), mStatus)
            }
        }
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "getLatestStatus", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"), "void"
        )

    }

    /**
     * The observer stays registered for the life of the process; nothing here removes it.
     */
    @InternalApi
    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    override fun init() {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "init", arrayOf(), "void"
        )
        val lifecycle = ProcessLifecycleOwner.get()
        lifecycle.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onForeground() {
                getMLogger().i("init", "onForeground")
                // Starting only when no job is running keeps an active heartbeat from being reset.
                // Passing null makes start use the leftover part of the interval.
                if (isActive().not()) {
                    start(null)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onBackground() {
                getMLogger().i("init", "onBackground")
                // Saves the time since the last tick in elapsedTime and cancels the heartbeat.
                stop()
            }
        })
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "init", arrayOf(), "void"
        )
    }

    @InternalApi
    override fun isActive(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "isActive", arrayOf(), "boolean"
        )
        // False when start has never run, and after the job is cancelled or finishes.
        val isActive = mJob?.isActive ?: false
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "isActive", arrayOf(), "boolean"
        )
        return isActive
    }

    @InternalApi
    override fun setCurActivity(activity: Activity) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "setCurActivity", arrayOf("android.app.Activity"), "void"
        )
        if (!isNeedAntiAddiction()) {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
                "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
                "setCurActivity", arrayOf("android.app.Activity"), "void"
            )
            return
        }
        curActivity = activity
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "setCurActivity", arrayOf("android.app.Activity"), "void"
        )
    }

    override fun setEnableAlert(enable: Boolean) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "setEnableAlert", arrayOf("boolean"), "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendItfStatistics(
            "setAntiAddictionEnableAlert", mapOf("enable" to enable)
        )
        // Written to the companion, so the change applies to every instance and to dialogs already
        // scheduled by later responses.
        setSharedEnableAlert(enable)
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "setEnableAlert", arrayOf("boolean"), "void"
        )
    }

    override fun getStatusChangedListener(): IAntiAddictionStatusListener? {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "getStatusChangedListener", arrayOf(), "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"
        )
        // The listener is copied before the exit call so that the monitored exit happens before
        // returning.
        val mStatusListener = this.mStatusListener
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "getStatusChangedListener", arrayOf(), "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"
        )
        return mStatusListener
    }

    override fun setStatusChangedListener(listener: IAntiAddictionStatusListener?) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "setStatusChangedListener", arrayOf("com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"), "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendItfStatistics(
            "registerAntiAddictionStatusListener", null
        )
        mStatusListener = listener
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "setStatusChangedListener", arrayOf("com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"), "void"
        )
    }

    /**
     * Cancelling any previous job first means at most one heartbeat runs per instance.
     */
    @InternalApi
    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    override fun start(initialDelay: Long?) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "start", arrayOf("java.lang.Long"), "void"
        )
        if (!isNeedAntiAddiction()) {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
                "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
                "start", arrayOf("java.lang.Long"), "void"
            )
            return
        }

        // Only an explicit 0 marks the first heartbeat; a non-zero delay leaves the flag
        // unchanged, and null falls back to the leftover interval below.
        if (initialDelay != null) {
            if (initialDelay == 0L) {
                isFirstHeartBeat = true
            }
        }
        // Settings are read again on each start, so a new interval takes effect the next time the
        // app comes to the foreground.
        getLocalSettings()
        mJob?.cancel()
        // The heartbeat runs on the main dispatcher, and the handler logs uncaught errors instead
        // of letting them reach the default handler.
        mJob = CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
            getMLogger().e("start", exception.localizedMessage)
        }) {
            // With no explicit delay, the first tick waits only for the rest of the interval.
            // Example: 150 s interval, backgrounded 40 000 ms after the last tick, gives 150 000 -
            // 40 000 = 110 000 ms. The remaining part never goes below zero.
            val delayMillis = initialDelay ?: (mInterval * 1000L - elapsedTime).coerceAtLeast(0L) // 计算真实延迟时间

            getMLogger().i("start", "delayMillis $delayMillis")
            val ticker =
                ticker(
                    mInterval * 1000L,
                    delayMillis
                )  //delayMillis 代表从定时器开始到发射第一个值所经过的时间
            // Tying the channel to the job closes it on any completion, including the cancel done
            // by stop or by a later start.
            coroutineContext[Job]?.invokeOnCompletion { ticker.cancel() }
            // Set here as well as on each tick, so a stop before the first tick still counts.
            // Example: interval 150 s, elapsedTime 40 000 ms, stopped 30 000 ms after start gives
            // 70 000 ms, and the next start waits 80 000 ms.
            tickerTimestamp = System.currentTimeMillis()

            // Cancelling the job makes receive() throw, which ends the loop. The channel is
            // cancelled when the job completes.
            while (!ticker.isClosedForReceive) {
                ticker.receive()
                // A full interval has passed, so leftover time from earlier background periods is
                // dropped.
                elapsedTime = 0
                tickerTimestamp = System.currentTimeMillis()
                // Ticks while logged out still reset the elapsed time, but nothing is sent to the
                // server.
                if ((ModuleManager.getService(IAccountService::class.java) as IAccountService).isLogin()) {
                    val data = mutableMapOf<String, Any>()
                    data[KEY_SOURCE] = 1
                    if (isFirstHeartBeat) {
                        isFirstHeartBeat = false
                        data[KEY_UPDATE_TYPE] = 1
                    } else {
                        data[KEY_UPDATE_TYPE] = 2
                        // The duration is sent in seconds, the same unit as mInterval.
                        data[KEY_DURATION] = mInterval
                    }
                    // updateTime only enqueues the request, so the loop does not wait for the
                    // server's reply before waiting for the next tick.
                    updateTime(data)
                } else {
                    getMLogger().w("start", "not login")
                }
            }
        }
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "start", arrayOf("java.lang.Long"), "void"
        )
    }

    /**
     * A second stop without a start in between adds nothing, because tickerTimestamp is null after
     * the first.
     */
    @InternalApi
    override fun stop() {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "stop", arrayOf(), "void"
        )
        tickerTimestamp?.let {
            val diff = System.currentTimeMillis() - it
            elapsedTime += diff
            getMLogger().i("stop", "elapsedTime $elapsedTime")
        }
        tickerTimestamp = null
        mJob?.cancel()
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService",
            "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService",
            "stop", arrayOf(), "void"
        )
    }

    /**
     * Switches to the IO dispatcher to enqueue the request. The callback runs later and
     * independently of the heartbeat loop, so a response can arrive after stop.
     */
    internal suspend fun updateTime(params: Map<String, Any>) {
        withContext(Dispatchers.IO) {
            getMLogger().d("updateTime", params.toString())
            mApi.updateTime(true, params).enqueue(object : Callback<AntiAddictionResponse> {
                override fun onResponse(
                    call: Call<AntiAddictionResponse>?,
                    response: SsResponse<AntiAddictionResponse>?
                ) {
                    if (response != null) {
                        // A response counts as successful only when the body reports success and
                        // carries data; everything else falls through to the error log below.
                        if (response.body()?.isSuccess() == true && response.body()?.data != null) {
                            val data: AntiAddictionData = response.body()?.data!!
                            getMLogger().d("updateTime", data.toString())
                            // The status is stored even when the message is empty, so
                            // getLatestStatus can replay it later; a null message is stored as an
                            // empty string.
                            mStatus = AntiAddictionStatus(
                                data.operation,
                                data.message ?: ""
                            )
                            // With an empty message the status is stored but neither the listener
                            // nor a dialog is triggered.
                            if (data.message.isNullOrEmpty().not()) {
                                AppLogEventUtils.sendAntiAddictionAlert(
                                    data.operation,
                                    isEnableAlert(),
                                    data.message
                                )
                                // With alerts disabled the registered listener receives the status
                                // at once, and no dialog is built.
                                if (isEnableAlert().not()) {
                                    onChanged(mStatusListener, mStatus)
                                    return
                                }
                                // If curActivity is still null, showDialog returns without showing
                                // anything or notifying the listener.
                                showDialog(
                                    curActivity,
                                    data.operation,
                                    data.message,
                                    mStatusListener
                                )
                            }
                            return
                        }
                    }
                    // Reached for a null response, an unsuccessful body, or a successful body
                    // without data.
                    getMLogger().e(
                        "updateTime",
                        "code: ${response?.body()?.code}, message: ${response?.body()?.message}"
                    )
                }

                override fun onFailure(call: Call<AntiAddictionResponse>?, t: Throwable?) {
                    // Transport failures are only logged; mStatus keeps its previous value and the
                    // next tick tries again.
                    getMLogger().e("updateTime", t?.localizedMessage)
                }

            })

        }
    }
}
