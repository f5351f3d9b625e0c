/*
 * Records settings lifecycle events to the SDK monitor under the module name gsdk_settings. Each
 * public call wraps one log line in a Runnable and submits it to an executor from ExecutorHub, so
 * the caller does not wait for the logging. The two init events log fixed messages. The request
 * and local events log whatever settings text the caller passes in.
 */
package gsdk.impl.main

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

object SettingsLogger {

    private const val MODULE_NAME = "gsdk_settings"
    private const val SETTINGS_SDK_INIT_EVENT = "settings_sdk_init"
    private const val SETTINGS_APP_INIT_EVENT = "settings_app_init"
    private const val REQUEST_SDK_EVENT = "request_settings_sdk"
    private const val REQUEST_APP_EVENT = "request_settings_app"
    private const val LOCAL_APP_EVENT = "local_settings_app"
    private const val LOCAL_SDK_EVENT = "local_settings_sdk"
    /**
     * Looked up once, when the object is first used. The !! throws if getService returns null,
     * which makes that first use fail.
     */
    private val logger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        .newModuleLogger(MODULE_NAME)
    /**
     * Executor index 1 from ExecutorHub. Lines are written whenever this executor runs the tasks,
     * which may be after the caller has moved on.
     */
    private val executor = ExecutorHub.getInstance().getExecutor(1)

    fun logSdkInit() {
        executor.submit(InitSdkLogTask)
    }

    fun logAppInit() {
        executor.submit(InitAppLogTask)
    }

    fun logRequestSdkSettings(settingsData: String) {
        executor.submit(RequestSdkSettingsLogTask(settingsData))
    }

    fun logRequestAppSettings(settingsData: String) {
        executor.submit(RequestAppSettingsLogTask(settingsData))
    }

    fun logLocalSdkSettings(settingsData: String) {
        executor.submit(LocalSdkSettingsLogTask(settingsData))
    }

    fun logLocalAppSettings(settingsData: String) {
        executor.submit(LocalAppSettingsLogTask(settingsData))
    }

    /**
     * Holds no state, so one instance is submitted on every call.
     */
    private object InitSdkLogTask : Runnable {
        override fun run() {
            logger.d(SETTINGS_SDK_INIT_EVENT, "初始化SDK维度Settings")
        }
    }

    private object InitAppLogTask : Runnable {
        override fun run() {
            logger.d(SETTINGS_APP_INIT_EVENT, "初始化APP维度Settings")
        }
    }

    /**
     * Keeps the text given at call time and logs it unchanged, with no trimming or size limit.
     */
    private class RequestSdkSettingsLogTask(private val settingsData: String) : Runnable {
        override fun run() {
            logger.d(REQUEST_SDK_EVENT, settingsData)
        }
    }

    private class RequestAppSettingsLogTask(private val settingsData: String) : Runnable {
        override fun run() {
            logger.d(REQUEST_APP_EVENT, settingsData)
        }
    }

    private class LocalSdkSettingsLogTask(private val settingsData: String) : Runnable {
        override fun run() {
            logger.d(LOCAL_SDK_EVENT, settingsData)
        }
    }

    private class LocalAppSettingsLogTask(private val settingsData: String) : Runnable {
        override fun run() {
            logger.d(LOCAL_APP_EVENT, settingsData)
        }
    }

}
