/*
 * Supplies user, device, session and common parameters to the crash library by reading them from
 * SDK services on each call, and reports no patch or plugin info.
 */
package gsdk.impl.main

import com.bytedance.crash.ICommonParams
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import gsdk.library.wrapper_device_register.CallbackRegistry
import gsdk.library.wrapper_device_register.DeviceRegisterManager
import timber.log.Timber

/**
 * SDK共通参数，共NPTH SDK使用
 *
 */
class SdkCommonParams : ICommonParams {

    override fun getUserId(): Long {
        var uid = 0L
        // A unique ID that does not parse as a decimal long, such as an empty string, is logged
        // and reported as 0.
        try {
            uid = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).uniqueId.toLong()
        } catch (e: NumberFormatException) {
            Timber.e("npth get uid error: ${e.message}")
        }
        return uid
    }

    override fun getDeviceId(): String {
        return DeviceRegisterManager.getDeviceId()
    }

    override fun getCommonParams(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        // The registry fills a scratch map, and a fresh copy of it is returned, so each caller
        // gets a map of its own.
        CallbackRegistry.putCommonParams(map, true)
        return HashMap(map)
    }

    override fun getSessionId(): String {
        return (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).applogSession
    }

    override fun getPatchInfo(): MutableList<String>? {
        return null
    }

    override fun getPluginInfo(): MutableMap<String, Int>? {
        return null
    }
}
