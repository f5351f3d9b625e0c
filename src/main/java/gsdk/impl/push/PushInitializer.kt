/*
 * Sets up the push SDK, its networking and its red-badge settings through one process-wide
 * singleton. init builds a PushSdkConfig from app info, the debug and region flags, a chosen host
 * and listeners that send clicks and pass-through messages to PushNotifier and analytics to the
 * main service and TeaAgent, then hands that config to PushSdk. initProcessComponents sends
 * NetworkClient traffic through the log network client, applies push, keep-alive and badge
 * settings in the main process, and starts the network stack in a process whose name ends in
 * "push". startPush initializes PushNotifier and raises the shared flag that isInitialized reads.
 */
package gsdk.impl.push

import android.app.Application
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import android.util.Pair

import gsdk.library.wrapper_applog.TeaAgent
import gsdk.library.wrapper_utility.NetworkClient
import gsdk.library.wrapper_utility.Logger

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import timber.log.Timber

class PushInitializer private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): PushInitializer {
            // InstanceHolder is only initialized on first access, and JVM class initialization
            // makes every caller get the same instance.
            return InstanceHolder.INSTANCE
        }

        private const val overseaHost = "https://api-global.example"
        private const val domesticHost = "https://api-us.example"

        private const val debugFlagKey = "debug_flag_open"
        /**
         * Lives in the companion, so it is one flag for the whole process; it is raised only by
         * startPush, not by init.
         */
        private val initialized = AtomicBoolean(false)
    }

    /**
     * Null until init runs; init overwrites it on each call.
     */
    private var pushConfig: PushConfig? = null

    fun getPushConfig(): PushConfig? {
        return pushConfig
    }

    internal val callbacks: MutableList<IPushCallback> = mutableListOf()
    /**
     * Returns the same list typed as read-only, so later changes to callbacks show through it;
     * nothing here adds to the list.
     */
    fun getCallbacks(): List<IPushCallback> = callbacks

    /**
     * 初始化lib_push
     */
    fun init(context: Context, pushConfig: PushConfig) {
        Timber.tag("gsdk_push_service")
            .d("init -> start initOnApplication")
        // Stored before the config is built, so getPushConfig already returns it while PushSdk
        // initializes.
        this.pushConfig = pushConfig
        if (context.isDebugEnabled()) {
            Logger.setLogLevel(Log.VERBOSE)
        }
        // App name, version code, channel, app id, device id and SDK version all come from
        // AppInfoProvider for this context.
        val options = PushAppParams()

        // region 应用参数
        val params = AppInfoProvider(context)
        options.apply {
            setAppName(params.appName)
            setUpdateVersionCode(params.updateVersionCode)
            setChannel(params.channel)
            setAppId(params.appId)
            setDeviceId(params.deviceId)
            setSdkVersion(params.sdkVersion)
        }
        //endregion

        // push配置
        val configBuilder = PushSdkConfig.Builder(context as Application, options)
            // debug模式
            .setDebug(context.isDebugEnabled())
            // 海外模式
            .setOversea(isOversea())
            // 进程名
            .setProcessName(ProcessUtils.getProcessName(context))
            // 点击push的外部回调
            .setPushClickListener(object : PushClickListener {
                override fun onPushClicked(ctx: Context, pushType: Int, model: PushMessageModel) : JSONObject? {
                    PushService.logger
                        .d("withPushClickListener", "pushType:$pushType body:$model")
                    PushService.logger
                        .monitorEvent("gsdk_push_status", 3)
                    // Opens the launch intent built from the message id, payload, push type and
                    // source; returning null passes no JSON result back to the SDK.
                    ctx.startActivity(
                        PushNotifier.createLaunchIntent(context, model.id, model.payload, pushType, model.source)
                    )
                    return null
                }
            })
            // 埋点回调
            .setEventListener(object : PushEventListener {
                override fun onLog(event: String?, param: JSONObject?) {
                    // Each log event goes to both sendLog overloads of the main service; if the
                    // service is not registered, the safe calls make both a no-op.
                    ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)
                        ?.sendLog(false, event, param)
                    ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)
                        ?.sendLog(event, param)
                }

                override fun onEvent(
                    context: Context?,
                    category: String?,
                    tag: String?,
                    key: String?,
                    duration: Long,
                    value: Long,
                    extJson: JSONObject?
                ) {
                    TeaAgent.onEvent(context, category, tag, key, duration, value, extJson)
                }

            })
            // 透传
            .setPushReceiveHandler(object : PushReceiveHandler {
                override fun onPassThroughMessage(
                    context: Context?,
                    from: Int,
                    model: PushMessageModel?
                ): Boolean {
                    PushService.logger
                        .d("onReceivePassThoughMsg", "from:$from model:$model")
                    PushService.logger
                        .monitorEvent("gsdk_push_status", 1)
                    // The extra is turned into a string, or null when the model or its extra is
                    // null, and PushNotifier shows the notification itself.
                    val ext = model?.extra?.toString()
                    PushNotifier.showPushNotification(context, ext, from, model?.source)
                    // Returning true reports the message as handled to the push SDK.
                    return true
                }

                override fun buildNotification(
                    context: Context?,
                    from: Int,
                    model: PushMessageModel?,
                    bitmap: Bitmap?
                ): Notification? {
                    Timber.tag("gsdk_push_service")
                        .d("withPushReceiveHandler.buildNotification -> from:$from model:$model")
                    // Returning null builds no custom notification here.
                    return null
                }

            })

            .setHost(getHost(pushConfig))
            .setRedBadgeReceiver(RedBadgePushReceiver())
            .setRedBadgeListener(RedBadgePushListener(context))
        PushSdk.getInstance()
            .init(configBuilder.build())
    }

    fun startPush(context: Context) {
        Timber.tag("gsdk_push_service")
            .d("init -> start push")
        PushNotifier.init(context)
        // compareAndSet only moves the flag from false to true, so calling startPush again re-runs
        // PushNotifier.init but leaves the flag as it is.
        initialized.compareAndSet(false, true)
    }

    fun isInitialized() = initialized.get()

    /**
     * Runs per process: the NetworkClient default is set in every process, while the settings
     * block and the network init depend on which process this is.
     */
    fun initProcessComponents(context: Context, pushConfig: PushConfig) {
        Timber.tag("gsdk_push_service")
            .v("start init push setting and TTNet")
        // Throws NullPointerException if INetService is not registered, before NetworkClient gets
        // its default.
        val net = ModuleManager.getService<INetService>(INetService::class.java)!!
            .newTTLogNetworkClient(context)
        // All NetworkClient traffic goes through the log network client. The requestSetInterface
        // argument is ignored in every overload.
        NetworkClient.setDefault(object : NetworkClient() {
            override fun get(
                url: String?,
                queryMap: MutableMap<String, String>?,
                requestSetInterface: NetworkClient.RequestContext?
            ): String {
                return net.get(url, queryMap)
            }

            override fun post(
                url: String?,
                args: MutableList<Pair<String, String>>?,
                header: MutableMap<String, String>?,
                requestSetInterface: NetworkClient.RequestContext?
            ): String {
                return net.post(url, args, header)
            }

            override fun post(
                url: String?,
                data: ByteArray?,
                header: MutableMap<String, String>?,
                requestSetInterface: NetworkClient.RequestContext?
            ): String {
                return net.post(url, data, header)
            }
        })
        // Push is switched on, keep-alive off, and badge visibility follows
        // pushConfig.redBadgeShow, only in the main process.
        if (ProcessUtils.isInMainProcess(context)) {
            (context.applicationContext as Application)
                .registerActivityLifecycleCallbacks(PushActivityTaskManagerHelper())
            PushSwitchSettings.getInstance()
                .setPushEnabled(context, true)
            PushSwitchSettings.getInstance()
                .setKeepAliveEnabled(context, false)
            RedbadgeSetting.getInstance(context)
                .setRedBadgeEnabled(pushConfig.redBadgeShow)

            val settings = JSONObject().apply {
                put("query_waiting_duration", 30)
                // A zero redMaxShowTime falls back to 4, so 0 gives max_show_times 4 while 7 gives
                // 7.
                if (pushConfig.redMaxShowTime != 0) {
                    put("max_show_times", pushConfig.redMaxShowTime)
                } else {
                    put("max_show_times", 4)
                }
                // An empty redStrategy gives "default_strategy"; any other value is passed through
                // as it is.
                if (pushConfig.redStrategy.isEmpty()) {
                    put("strategy", "default_strategy")
                } else {
                    put("strategy", pushConfig.redStrategy)
                }
            }
            // red badge settings
            RedbadgeSetting.getInstance(context)
                .setRedBadgeSettings(settings.toString())
            PushService.logger.monitorEvent("gsdk_push_status", 0)
        }

        //同时init ttnet
        val processName = ProcessUtils.getProcessName(context)
        // A suffix check, so a process name ending in ":push" matches, and so does any other name
        // ending in "push".
        if (processName.endsWith("push")) {
            val application = context.applicationContext as Application
            ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)
                ?.initNet(
                    application,
                    PushCommonParams()
                )
        }
    }

    private fun getHost(pushConfig: PushConfig): String {
        val isOversea = isOversea()
        // In oversea mode a non-empty appOverseaHost wins; otherwise I18nUtils.isAmerica picks
        // between the two constants. Outside oversea mode the channel server URL is used.
        val host = if (isOversea) {
            if (pushConfig.appOverseaHost.isEmpty()) {
                if (I18nUtils.isAmerica()) domesticHost else overseaHost
            } else {
                pushConfig.appOverseaHost
            }
        } else {
            ChannelConstants.serverUrl()
        }
        Timber.tag("gsdk_push_service")
            .d("getHost -> current host:$host")
        return host
    }

    private fun Context.isDebugEnabled(): Boolean {
        val isDebug =
            ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.mIsDebug
        // Same as isDebug || the stored debug flag: true if the SDK config says debug or the
        // "debug_flag_open" preference is true, which defaults to false. The !! throws if
        // IMainInternalService is not registered.
        return !(!isDebug && !SpUtil.getSharedPreferences(
            debugFlagKey,
            this, false
        ))

    }

    /**
     * @return true for oversea enable, default false
     */
    private fun isOversea(): Boolean {
        return "cn".startsWith("i18n")
    }

    /**
     * Holder of the singleton instance
     */
    private object InstanceHolder {
        /**
         * Created through the private constructor, so this is the only place an instance is made.
         */
        val INSTANCE = PushInitializer()
    }
}
