/*
 * Runs the SDK start-up sequence from a process-wide singleton. It records the launch time,
 * configures the boot task manager and sets up base services and the app-log and device-register
 * stack, then waits for the device and install ids. Device-register callbacks feed initWithDid,
 * which moves work onto an executor when called off the main thread and runs the did-dependent
 * steps. The flags didReady, appLogInited and cnLogInitialized are shared state that makes
 * repeated calls return early. BootManager triggers fire as stages complete, and helper methods
 * report init cost and outcome through the GPM service when it is present.
 */
package gsdk.impl.main

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.boot_manager.BootConfig
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.boot_manager.IBootTaskMonitor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.init.SdkCoreData
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.internal.monitor.MonitorManager
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.main.internal.net.TTNetUtil
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.ICacheService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.boost.api.IBoostService
import com.bytedance.ttgame.module.gpm.api.IGPMService
import com.bytedance.ttgame.module.loccom.impl.LocationCommon
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import gsdk.library.wrapper_applog.EventVerify
import gsdk.library.wrapper_applog.TeaAgent
import gsdk.library.wrapper_applog.AppLogConfig
import gsdk.library.wrapper_applog.AppLogConfigBuilder
import gsdk.library.wrapper_applog.AppLogState
import gsdk.library.wrapper_device_register.DeviceRegisterManager
import gsdk.library.wrapper_utility.NetworkClient
import java.util.HashMap
import java.util.concurrent.Executor
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Being a Kotlin object, its flags live for the whole process, and no shown code resets them to
 * false.
 */
object InitManager {

    /**
     * Launch type value for sendLaunchLog; runInitAfterDid itself passes TYPE_BACKEND.
     */
    @JvmField
    val TYPE_FRONTEND: String = "frontend"

    /**
     * Sent as launch_type once the did-dependent steps have finished.
     */
    @JvmField
    val TYPE_BACKEND: String = "backend"

    /*
     * did 就绪后的初始化流程已完成
     */
    var didReady: Boolean = false

    /*
     * appLog 初始化流程完成
     */
    var appLogInited: Boolean = false

    /*
     * cn 分支依赖 iid 的初始化已完成
     */
    var cnLogInitialized: Boolean = false

    /**
     * Uptime in milliseconds, which excludes deep sleep; it stays 0 when onApplicationCreate ran
     * outside the main process or was never called.
     */
    var appStartTime: Long = 0

    /**
     * Only the main process records the time and registers the launch lifecycle callbacks; the
     * cast means a Context that is not an Application throws ClassCastException.
     */
    fun onApplicationCreate(app: Context) {
        if (!ProcessUtils.isInMainProcess(app)) {
            return
        }
        appStartTime = SystemClock.uptimeMillis()
        (app as Application).registerActivityLifecycleCallbacks(LaunchActivityLifecycleCallbacks())
    }

    /*
     * 初始化 boot_manager
     */
    fun initBoot(app: Context, sdkConfig: SdkConfig) {
        // Executors 3, 2 and 4 from ExecutorHub back the main, serial and idle lanes; downgrade is
        // whatever loadSdkSettings cached, falling back to false when the cache service is missing
        // or the value is not a Boolean.
        val bootConfig = BootConfig.Builder()
            .mainExecutor(ExecutorHub.getInstance().getExecutor(3) as Executor)
            .serialExecutor(ExecutorHub.getInstance().getExecutor(2) as Executor)
            .idleExecutor(ExecutorHub.getInstance().getExecutor(4) as Executor)
            .context(app)
            .sdkConfig(sdkConfig)
            .downgrade((ModuleManager.getService(ICacheService::class.java)?.get("boot_manager_downgrade", false) as? Boolean) ?: false)
            .setTaskMonitorImpl(BootTaskLogger)
            .build()

        // config must come before loadBootTasks so the loaded tasks see these executors and the
        // BootTaskLogger monitor.
        BootManager.getInstance().config(bootConfig)
        BootManager.getInstance().loadBootTasks()
    }

    /**
     * Debug-logs each finished boot task with its cost and its run and trigger values.
     */
    private object BootTaskLogger : IBootTaskMonitor {
        override fun finishInit(name: String?, cost: Long, run: Int, trigger: Int) {
            Timber.tag("BootManager")
                .d("name = $name, cost = $cost, trigger = $trigger, run = $run")
        }
    }

    /**
     * Both the main internal service and the config service are dereferenced with !!, so either
     * being unregistered throws NullPointerException here.
     */
    fun initBaseServices(app: Context) {
        val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)!!
        val sdkConfig = mainInternalService.sdkConfig
        ModuleManager.isDebug = ModuleManager.getService(IMainInternalService::class.java)!!.isDebug

        ChannelConstants.init(sdkConfig)
        val sdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
        sdkConfigService.init(app)

        ServiceBundleBuilder.init(app, sdkConfig)

        I18nUtils.init(app, sdkConfig)

        LocationCommon.init(sdkConfig)
        SdkInfoHolder.getInstance().setInfo(DefaultAppLogContext())

        // networkOperator is the MCC+MNC string of the registered network and may be empty when
        // the device is not registered.
        var telephonyManager =
            app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperator = telephonyManager.networkOperator
        TTNetUtil.init(app, networkOperator, sdkConfig)
        // Network requests resolve custom headers, extra ids and common parameters through
        // AppLogContextImpl, which reads the SdkInfoHolder info set a few lines above.
        TTNetUtil.setAppLogInfoContext(AppLogContextImpl())
    }

    fun initDeviceRegister(app: Context, callback: ICallback<InitResult2>) {
        // The listener is stored in a field as well as passed to DeviceRegisterManager.addRegisterCallback, so InitManager keeps it
        // reachable.
        deviceRegisterListener = DeviceRegisterCallback(callback)
        // Because the listener is added before initAppLog, any register event raised from here on
        // reaches DeviceRegisterCallback.
        DeviceRegisterManager.addRegisterCallback(deviceRegisterListener)
        val application = app as Application
        initAppLog(application)
        ActivityTracker.registerLifecycleCallbacks(application)
        // The register may have announced its ids before the listener was added.
        tryInitWhenIdsReady()
    }

    /**
     * Fires boot trigger 16 only when both the server device id and the install id are non-empty;
     * otherwise it does nothing and waits for a later register callback to call it again. No flag
     * records the trigger, so each call with both ids fires it again.
     */
    fun tryInitWhenIdsReady() {
        val did = TeaAgent.getServerDeviceId()
        val iid = TeaAgent.getInstallId()
        // 同时获取到 did 和 iid
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(iid)) {
            Timber.tag("gsdk_init")
                .d("both got did = $did, iid = $iid")

            // 打开 did 相关的开启点
            BootManager.getInstance().onTrigger(16)
        }
    }

    /**
     * 非主线程调用会切线程
     * 主线程调用，会直接运行
     */
    fun initWithDid(did: String, callback: ICallback<InitResult2>) {
        // The main thread is detected by comparing loopers; off it, an InitRunnable is posted to
        // executor 3 of the main internal service, and if the service or executor is null nothing
        // runs.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            var mainInternalService =
                ModuleManager.getService(IMainInternalService::class.java)

            var executor = mainInternalService?.getExecutor(3)

            executor?.execute(
                InitRunnable(
                    did,
                    callback
                )
            )
        } else {
            Timber.tag("gsdk_init").d("invoke from main Thread")
            runInitAfterDid(did, callback)
        }
    }


    /*
     * 依赖 did 执行的过程
     */
    private fun runInitAfterDid(did: String, callback: ICallback<InitResult2>) {
        // step1: cn分支在拿到 iid 后初始化
        if (isCnFlavor()) {
            // This check sits before the didReady guard, so a cn build whose iid arrives after the
            // did still runs initUgData on a later call, and cnLogInitialized keeps that to one
            // run.
            var appLogIid = TeaAgent.getInstallId()
            if (appLogIid.isNotBlank() && !cnLogInitialized) {
                var context = SdkCoreData.appContext
                SdkBootstrap.initUgData(context)
                cnLogInitialized = true
            }
        }

        // step2: 防止重复init
        if (didReady) {
            // Once the did steps have succeeded, every later call only performs the iid step
            // above.
            return
        }

        // An empty did returns without invoking the callback; init then waits for a later register
        // event carrying a did.
        if (TextUtils.isEmpty(did)) {
            Timber.tag("gsdk_init").d("init after did ready fail, because did is empty")
            return
        }

        var mainInternalService =
            ModuleManager.getService(IMainInternalService::class.java)!!
        val sdkConfig = mainInternalService.sdkConfig

        var sdkMonitorLogService =
            ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        // The SDK monitor receives the did and SessionIdProvider, which reads the session id on
        // each call instead of capturing it now.
        sdkMonitorLogService.initMonitor(
            NetworkUtils2.appContext, did,
            sdkConfig, null, SessionIdProvider
        )

        // 初始化完成后打开对应的开启点
        BootManager.getInstance().onTrigger(2)

        // Initialised only after trigger 2 has fired, using the i18n flavour flag to pick its
        // setup.
        var monitor = MonitorManager
        monitor.initMonitor(
            NetworkUtils2.appContext,
            isI18nFlavor(),
            sdkConfig
        )
        if (isCnFlavor()) {
            LogManager.init(NetworkUtils2.appContext)
        }

        Timber.tag("gsdk_init").d("基础服务初始化成功, did is = $did")

        // 发送mgame_launch统计事件
        sendLaunchLog(TYPE_BACKEND)

        // step4: 抛出去一个初始化完成的callback
        var initResult = InitResult2()
        initResult.did = did
        initResult.code = 0
        // The callback sees code 0 before didReady is set and before the account service is told
        // about the did.
        callback.onSuccess(initResult)

        // step5: 调用 AccountService 的 initAfterDidReady 方法
        didReady = true
        var accountService =
            ModuleManager.getService(IAccountService::class.java)

        // An unregistered account service is skipped without error.
        accountService?.initAfterDidReady(
            NetworkUtils2.appContext, did
        )
    }

    /**
     * Carries the did and callback onto the executor thread; run delegates directly, so the same
     * guards apply on whichever thread executes it.
     */
    internal class InitRunnable constructor(
        private val did: String,
        private val callback: ICallback<InitResult2>
    ) :
        Runnable {
        override fun run() {
            Timber.tag("gsdk_init").d("Not invoke from main Thread")
            InitManager.runInitAfterDid(did, callback)
        }
    }

    /**
     * appLogInited is set only on the last step, so an exception partway through leaves it false
     * and a later call retries from the start.
     */
    fun initAppLog(context: Context) {
        if (appLogInited) {
            return
        }
        var mainInternalService =
            ModuleManager.getService(IMainInternalService::class.java)!!

        val sdkConfig = mainInternalService.sdkConfig
        // The cast throws ClassCastException if SdkCoreData does not implement AppContextProvider.
        AppLogState.setAppContextProvider(SdkCoreData.getInstance() as AppLogState.AppContextProvider)
        var networkService = ModuleManager.getService(INetService::class.java)!!
        var client = networkService.newTTLogNetworkClient(context)
        // The wrapper is installed as the default NetworkClient before TeaAgent.init runs.
        NetworkClient.setDefault(NetworkUtilImpl(client))
        // The config is always built as main-process, with auto tracking on and
        // AppLogConfigListener deciding encryption and sending.
        val panelConfig: AppLogConfig = AppLogConfigBuilder.create(
            context,
            true /*isMainProcess*/,
            SdkBootstrap.getUrlConfig(),
            DeviceRegisterConfigImpl(context, sdkConfig)
        ).configListener(
            AppLogConfigListener(context)
        ).channel("XXXX").autoTrack(true).build()
        AppLogState.startMode = 1
        AppLogState.setPackageName(sdkConfig.packageName)
        // Cached location values are copied into ServiceBundleBuilder before TeaAgent.init.
        initLocation(context)
        TeaAgent.init(panelConfig)

        // The host preference defaults to an empty string, and verification is enabled only when
        // it is non-empty; for example, with no stored host it stays disabled, and in release
        // builds events are then encrypted.
        EventVerify.inst().setHost(
            SpUtil.getSharedPreferences(
                "event_send_host",
                context, ""
            )
        )
        EventVerify.inst().setEnabled(hasEventSendHost(context))
        appLogInited = true
        Timber.tag("gsdk_init").d("init app log success")
    }

    fun initCache(context: Context) {
        try {
            // A missing service makes the non-null cast throw; that Throwable is caught and only
            // logged, leaving the cache uninitialised.
            var cacheService = ModuleManager.getService(ICacheService::class.java) as ICacheService
            cacheService.init(context)
        } catch (e: Throwable) {
            Log.w("gsdk_init", "init cache failed")
        }
    }

    /*
     * 关闭类校验并收缩虚拟机
     */
    fun optimizeVm(context: Context) {
        // When the service is absent both calls are skipped without a log; any Throwable thrown by
        // either call is caught and logged with the same message.
        try {
            (ModuleManager.getService(IBoostService::class.java) as IBoostService?)?.disableClassVerify(
                context
            )
            (ModuleManager.getService(IBoostService::class.java) as IBoostService?)?.shrinkVM(
                context
            )
        } catch (e: Throwable) {
            Log.w("gsdk_init", "you didn't assemble boost module")
        }
    }

    private fun initLocation(context: Context) {
        // The four preference values are passed in the order country, province, city, country
        // code.
        ServiceBundleBuilder.setLocation(
            SpUtil.getSharedPreferences(
                "location_country",
                context
            ),
            SpUtil.getSharedPreferences(
                "location_province",
                context
            ),
            SpUtil.getSharedPreferences(
                "location_city",
                context
            ),
            SpUtil.getSharedPreferences(
                "location_country_code",
                context
            )
        )
    }

    private fun hasEventSendHost(context: Context): Boolean {
        return !TextUtils.isEmpty(
            SpUtil.getSharedPreferences(
                "event_send_host", context, ""
            )
        )
    }

    /**
     * Reads the current app-log session id each time the monitor asks.
     */
    private object SessionIdProvider : ISdkMonitorLogService.DataProvider {
        override fun provideSessionId(): String? {
            return AppLogState.getSessionId()
        }
    }

    /*
     * 发送 mgame_launch 统计事件
     */
    fun sendLaunchLog(launchType: String) {
        val extraParams = JSONObject()

        try {
            extraParams.put("launch_type", launchType)
            extraParams.put("growth_deepevent", "1")

            // An empty login id is replaced by a fixed placeholder; because the config service is
            // dereferenced with !!, a missing service throws outside the JSONException catch.
            val loginId = if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.getLoginId().isNotEmpty()) {
                ModuleManager.getService(IGameSdkConfigService::class.java)!!.getLoginId()
            } else {
                "____"
            }
            extraParams.put("login_id", loginId)
        } catch (e: JSONException) {
            // After a JSON error the event is still sent with whatever fields were put before it.
            Timber.e("send launch log error:${e.cause} ${e.localizedMessage}")
        }
        Timber.tag("AppLog").d("send mgame_launch event, params: %s", extraParams)
        // 调用 sendLog 方法
        ModuleManager.getService(IMainInternalService::class.java)?.let {
            (it as IMainInternalService).sendLog("launch", extraParams)
        }
    }

    /**
     * 埋点代码,用于打点监控
     */
    fun monitorInitStart() {
        // Starts the cost timer under the same event and category keys that traceInitMonitor ends
        // on success.
        ModuleManager.getService(IGPMService::class.java)?.let {
            it.monitorCostStart("sn_sdk_init", "m_init", "", null)
        }
    }

    /**
     * 埋点代码,用于打点监控
     */
    fun traceInitMonitor(code: Int, message: String, success: Boolean) {
        // Params always hold code and message, and login_id only when it is non-empty; success
        // ends the cost timer and records a success rate, while failure records only a failed rate
        // and leaves the timer unended.
        try {
            var extraParams: MutableMap<String, Any> = HashMap()
            extraParams.put("code", code)
            extraParams.put("message", message)

            ModuleManager.getService(IGameSdkConfigService::class.java)?.let {
                if (!TextUtils.isEmpty((it as IGameSdkConfigService).getLoginId())) {
                    extraParams.put("login_id", it.getLoginId())
                }
            }

            ModuleManager.getService(IGPMService::class.java)?.let {
                if (success) {
                    (it as IGPMService).monitorCostEnd("sn_sdk_init", "m_init", "", extraParams);
                    it.monitorRateSuccess("sn_sdk_init_success", "m_init", extraParams);
                } else {
                    it.monitorRateFailed("sn_sdk_init_success", "m_init", extraParams);
                }
            }
        } catch (e: Throwable) {
            // Any Throwable, including a ClassCastException from the casts, is logged, and no
            // monitor call after the failing point is made.
            Timber.tag("gsdk_init").e("traceInitMonitor error, ", e.toString())
        }
    }

    /**
     * 读取 gsdk_middleware 字段下的 sdk settings 配置
     */
    fun loadSdkSettings() {
        try {
            // A missing settings service throws at !! and ends in the catch below, leaving the
            // cache unchanged.
            val sdkSettings = ModuleManager.getService(
                IGsdkSettingsService::class.java
            )!!.initSDKSettings(null).sdkSettings

            val gsdkMiddleware = sdkSettings.optJSONObject("gsdk_middleware")
            // Without a gsdk_middleware object nothing is cached; with
            // {"boot_manager_downgrade":true} inside it, the delay is stored as the default 2000
            // and downgrade as true, which initBoot reads when it is next called.
            if (gsdkMiddleware != null) {
                ModuleManager.getService(ICacheService::class.java)?.put(
                    "boot_manager_main_task_delay_time",
                    gsdkMiddleware.optLong("boot_manager_main_task_delay_time", 2000)
                ) //刷新boot_manager delay的配置
                ModuleManager.getService(ICacheService::class.java)?.put(
                    "boot_manager_downgrade",
                    gsdkMiddleware.optBoolean("boot_manager_downgrade", false)
                ) //刷新boot_manager downgrade的配置
            }
        } catch (e: Throwable) {
            Timber.tag("gsdk_init").e("get gsdk_middleware settings error $e")
        }
    }

    /**
     * Holds the registered listener so InitManager keeps a reference to it after
     * initDeviceRegister returns.
     */
    private var deviceRegisterListener: DeviceRegisterManager.RegisterListener? = null

    /**
     * All three events end in tryInitWhenIdsReady, so trigger 16 is checked on every register
     * notification.
     */
    private class DeviceRegisterCallback(
        private val callback: ICallback<InitResult2>
    ) : DeviceRegisterManager.RegisterListener {
        override fun onEvent(did: String, iid: String) {
            // Only a non-empty did starts the did steps from this event.
            if (!TextUtils.isEmpty(did)) {
                InitManager.initWithDid(did, callback)
            }
            InitManager.tryInitWhenIdsReady()
        }

        override fun onStateChanged(init: Boolean) {
            if (init) {
                // The server did may still be empty here, in which case runInitAfterDid returns at
                // its empty check.
                val did = TeaAgent.getServerDeviceId()
                InitManager.initWithDid(did, callback)
            }
            InitManager.tryInitWhenIdsReady()
        }

        override fun onStateChangedWithFlag(
            isInit: Boolean, fromCache: Boolean
        ) {
            // Same handling as onStateChanged; fromCache does not change the outcome.
            if (isInit) {
                val did = TeaAgent.getServerDeviceId()
                InitManager.initWithDid(did, callback)
            }
            InitManager.tryInitWhenIdsReady()
        }
    }

    private class AppLogConfigListener(private val context: Context) : AppLogState.ConfigListener {

        override fun encryptEvents(): Boolean {
            // Debug builds never encrypt; otherwise encryption is on only when no event send host
            // is stored, so a release build with a host sends plain events.
            return if (ModuleManager.getService(IMainInternalService::class.java)!!.isDebug) {
                false
            } else !InitManager.hasEventSendHost(context)
        }

        override fun sendLaunchTerminateLogs(): Boolean {
            return true
        }

        override fun sendEvents(): Boolean {
            return true
        }
    }

    /**
     * Forwards each request to the SDK's INetworkClient; the RequestContext argument is not passed
     * on.
     */
    private class NetworkUtilImpl(private val client: INetworkClient) : NetworkClient() {

        override fun get(
            url: String?,
            header: MutableMap<String, String>?,
            listener: NetworkClient.RequestContext?
        ): String {
            return client.get(url, header)
        }

        override fun post(
            url: String?,
            params: MutableList<Pair<String, String>>?,
            header: MutableMap<String, String>?,
            listener: NetworkClient.RequestContext?
        ): String {
            return client.post(url, params, header)
        }

        override fun post(
            url: String?,
            content: ByteArray?,
            header: MutableMap<String, String>?,
            listener: NetworkClient.RequestContext?
        ): String {
            return client.post(url, content, header)
        }
    }

    /**
     * Each getter reads ServiceBundleBuilder at call time, while common parameters come from the
     * info placed in SdkInfoHolder by initBaseServices.
     */
    private class AppLogContextImpl : TTNetUtil.AppLogInfoContext {
        override fun getCustomHeaders(): Bundle? {
            return ServiceBundleBuilder.getLastBundle()
        }

        override fun getAppsFlyerUID(context: Context): String? {
            return ServiceBundleBuilder.getAppsFlyerUid(context)
        }

        override fun getAdjustDid(): String? {
            return ServiceBundleBuilder.getAdjustAdid()
        }

        override fun addCommonParams(url: String?, isApi: Boolean): String {
            return SdkInfoHolder.getInstance().getInfo().addCommonParams(url, isApi)
        }
    }

}
