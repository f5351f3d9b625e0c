/*
 * Boot task that initializes push at application startup. init fetches the IPushService
 * implementation, logs the current process name and calls PushService.initOnApplication with the
 * app context and SDK config. subTasks adds PushBootTaskInitPush followed by PushBootTaskStart.
 */
package com.bytedance.ttgame.module.push

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import timber.log.Timber

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "dc8807a4e2538eb7fd1b89fc88586f26") != null) {
            return
        }
        // The result is null only when no service is registered; a registered implementation of
        // another type makes this cast throw ClassCastException.
        val pushService = ModuleManager.getService(
            IPushService::class.java
        ) as PushService?
        if (pushService != null) {
            Timber.tag("gsdk_push_service").v(
                ProcessUtils.getProcessName(
                    moduleContext?.appContext
                ) + " initOnApplication"
            )
            // appContext is read through ?. and may be passed as null, while the !! on
            // moduleContext throws if it is missing.
            pushService.initOnApplication(
                moduleContext?.appContext,
                moduleContext!!.sdkConfig
            )
        } else {
            Timber.tag("gsdk_push_service").v("can not find push service")
        }
    }

    override fun getName(): String {
        return "PushInitOnApplication"
    }

    override fun triggerOn(): Int {
        return 8
    }

    override fun subTasks(): List<BootTask> {
        val result: PatchProxyResult? =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "64328a46349d0ff16a583a04b5b7a129")
        if (result != null) {
            // A patched implementation's result replaces the default sub-task list.
            return result.result as List<BootTask>
        }
        // The list order puts PushBootTaskInitPush before PushBootTaskStart.
        return listOf<BootTask>(
            PushBootTaskInitPush(moduleContext!!),
            PushBootTaskStart(moduleContext!!)
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
