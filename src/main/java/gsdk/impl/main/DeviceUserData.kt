/*
 * Supplies the extra key-value data that the crash library attaches to crash reports. Init fills
 * the map once with fixed build fields, the os.arch property and the SDK version from the config
 * service. Each getUserData call refreshes thread and memory counters for Java, launch and native
 * crashes, and it always writes the root flag. The same map instance is returned each time, so
 * changes made through getInfoMap are reported too.
 */
package gsdk.impl.main

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo

/**
 * Add device attribute information to the crash information of Native Java
 */
class DeviceUserData : AttachUserData {
    private val infoMap = HashMap<String, String>()
    private var rootValue = ""

    init {
        infoMap["git_sha"] = "ae87760"
        infoMap["git_branch"] = "release_3.4.0.1"
        // When the os.arch property is missing, the abi key is still written, with an empty string
        // as its value.
        System.getProperty("os.arch")?.let {
            infoMap["abi"] = it
        } ?: kotlin.run {
            infoMap["abi"] = ""
        }
        (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService)
                .getSdkVersion().let { infoMap["sdkVersion"] = it }
    }

    fun getInfoMap(): MutableMap<String, String> {
        return infoMap
    }

    fun setRootValue(value: String) {
        rootValue = value
    }

    fun getRootValue(): String {
        return rootValue
    }

    override fun getUserData(type: CrashType?): MutableMap<String, String> {
        if (type == CrashType.JAVA || type == CrashType.LAUNCH || type == CrashType.NATIVE) {
            fillThreadOOMInfo()
        }
        fillRootInfo()
        return infoMap
    }

    private fun fillRootInfo() {
        // An empty rootValue means it is not known yet. In that case isRooted is computed and
        // cached, unless setRootValue has already stored a non-empty value.
        if (rootValue.isEmpty()) {
            rootValue = DeviceInfo.isRooted().toString()
        }
        infoMap["root"] = rootValue
    }

    private fun fillThreadOOMInfo() {
        val threadOOMInfo: DeviceInfo.ThreadOOMInfo =
                DeviceInfo.getThreadOOMInfo()
        infoMap["vmPeak"] = threadOOMInfo.getVmPeak().toString()
        infoMap["vmSize"] = threadOOMInfo.getVmSize().toString()
        infoMap["fdCount"] = threadOOMInfo.getFdCount().toString()
        infoMap["maxFdCount"] = threadOOMInfo.getMaxFdCount().toString()
        infoMap["threadCount"] = threadOOMInfo.getThreadCount().toString()
    }
}
