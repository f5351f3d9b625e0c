/*
 * Guards SDK initialization with one shared in-flight flag and a countdown timer that polls every
 * 2 seconds for a server device id from TeaAgent. The first tick that sees a non-empty id delivers
 * success, cancels the timer, clears the flag and reports status 0. If time runs out, onFinish
 * reports a network or timeout failure. Every outcome, including a rejected repeat call, passes
 * through reportInitStatus.
 */
package gsdk.impl.main

import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.monitor.MonitorManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import gsdk.library.wrapper_apm.ApmEventReporter
import gsdk.library.wrapper_applog.TeaAgent
import org.json.JSONObject
import timber.log.Timber

/**
 * GSDK 初始化控制管理器
 *
 * 负责初始化超时控制和状态上报
 */
class GsdkInitManager {
    companion object {
        const val INIT_TAG = "gsdk_init"
        internal const val DEFAULT_TIMEOUT_MS = 30_000L
        internal const val TICK_INTERVAL_MS = 2_000L
        private const val MONITOR_TAG = "game_debug_monitor"
        private const val INIT_STATUS_KEY = "init_result_status"

        /**
         * Volatile so a value written from timer callbacks is visible to callers on other threads;
         * it is read and written without any lock.
         */
        @Volatile
        private var isInitializing = false

        fun setInitializingState(value: Boolean) {
            isInitializing = value
        }

        fun isInitializingState(): Boolean = isInitializing

        /**
         * 启动初始化超时监控
         */
        fun requestInit(
            sdkConfig: SdkConfig,
            callback: ICallback<InitResult2>?,
            isSync: Boolean
        ) {
            // A second call while one is in flight fails at once with -901004 and reports status
            // 1, leaving the running timer untouched.
            if (isInitializingState()) {
                val initFailResult = InitResult2().apply {
                    code = -901004
                    message = if (isCnFlavor()) {
                        "正在初始化中，请勿重复初始化"
                    } else {
                        "Initializing, please do not repeat initialization"
                    }
                }
                Timber.tag(INIT_TAG).e("初始化失败,请勿重复初始化")
                callback?.onFailed(initFailResult)
                reportInitStatus(1, initFailResult.code)
                return
            }

            val countdownTimer: CountDownTimer
            // A configured timeout of 0 becomes 30000 ms; e.g. 10000 stays 10000, checked at 2000
            // ms intervals.
            val timeout = if (sdkConfig.gsdkInitTimeout.toInt() == 0) DEFAULT_TIMEOUT_MS
                          else sdkConfig.gsdkInitTimeout
            countdownTimer = object : CountDownTimer(timeout, TICK_INTERVAL_MS) {
                override fun onTick(millisUntilFinished: Long) {
                    // Success is detected only by a non-empty server device id appearing. Sync
                    // callers get a result directly; async callers go through
                    // InitManager.initWithDid with that id.
                    if (!TextUtils.isEmpty(TeaAgent.getServerDeviceId())) {
                        Timber.tag(INIT_TAG).d("初始化已经成功,定时检查结束，返回初始化结果")
                        if (isSync) {
                            callback?.onSuccess(
                                createInitResult(0, TeaAgent.getServerDeviceId(), "")
                            )
                        } else {
                            InitManager.initWithDid(TeaAgent.getServerDeviceId(), callback!!)
                        }
                        cancel()
                        // The flag is cleared after the success callback, so a requestInit made
                        // from inside that callback is still rejected as a repeat.
                        setInitializingState(false)
                        reportInitStatus(0, 0)
                    }
                }

                override fun onFinish() {
                    val initFailResult = InitResult2()
                    // Distinguishes the two failures: no network gives -901003, a reachable
                    // network that still timed out gives -901002.
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        initFailResult.code = -901003
                        initFailResult.message = if (isCnFlavor()) {
                            "请检查您的网络连接，然后重试"
                        } else {
                            "Please check your network connection, please try again"
                        }
                        Timber.tag(INIT_TAG).e("请检查您的网络连接，然后重试")
                    } else {
                        initFailResult.code = -901002
                        initFailResult.message = if (isCnFlavor()) {
                            "初始化失败，超时请重试"
                        } else {
                            "init timeout"
                        }
                        Timber.tag(INIT_TAG).e("初始化失败,定时检查停止")
                    }
                    // Reports and clears the flag before the callback, so a retry started from
                    // onFailed is accepted; the callback receives a fresh result with an empty
                    // did.
                    reportInitStatus(1, initFailResult.code)
                    setInitializingState(false)
                    callback?.onFailed(
                        createInitResult(initFailResult.code, "", initFailResult.message)
                    )
                }
            }
            countdownTimer.start()
            Timber.tag(INIT_TAG).d("初始化检查，计时器开始")
            // The in-flight flag is raised only after the timer has been started.
            setInitializingState(true)
        }

        /**
         * 构建 InitResult2
         */
        fun createInitResult(
            code: Int,
            did: String,
            msg: String
        ): InitResult2? {
            // Always returns a non-null object despite the nullable return type.
            val result = InitResult2()
            result.code = code
            result.did = did
            result.message = msg
            return result
        }

        /**
         * 上报初始化状态
         */
        fun reportInitStatus(status: Int, errorCode: Int) {
            // Builds {"status", "error_code"}; callers pass 0/0 on success and 1 with the error
            // code on failure. The same params go to APM, the monitor log service and two
            // common-log sinks. Any exception is swallowed, and one thrown by an early sink skips
            // the later ones.
            val params = JSONObject()
            try {
                params.put("status", status)
                params.put("error_code", errorCode)

                ApmEventReporter.monitorEvent(INIT_STATUS_KEY, params, JSONObject(), JSONObject())
                ModuleManager.getService(ISdkMonitorLogService::class.java)
                    ?.monitorEvent(INIT_STATUS_KEY, params, JSONObject(), JSONObject())
                MonitorManager.monitorCommonLog(MONITOR_TAG, params)
                ModuleManager.getService(ISdkMonitorLogService::class.java)
                    ?.monitorCommonLog(MONITOR_TAG, params)
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
