package gsdk.impl.push

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.NumberUtils

/** The app facts the push SDK is given, read from the SDK config and the main services. */
class AppInfoProvider(context: Context) {
    private val main = ModuleManager.getService(IMainInternalService::class.java)!!
    private val config = main.sdkConfig

    val appName: String = context.applicationInfo.loadLabel(context.packageManager).toString()
    val updateVersionCode: Int = config.updateVersionCode
    val channel: String? = config.channel
    val appId: Int = NumberUtils.getInteger(config.appId, 0)
    val deviceId: String? = main.deviceId
    val sdkVersion: String? = ModuleManager.getService(IGameSdkConfigService::class.java)?.sdkVersion
}
