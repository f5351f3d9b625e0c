/*
 * Boot task that starts crash reporting: when the boot manager calls init, it looks up the crash
 * service and initializes it with the application context, unless a patch handles the call first.
 */
package com.bytedance.ttgame.module.crash

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.module.crash.impl.CrashService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    companion object {
        /**
         * Stays null unless a patch is installed; PatchProxy reads it on each init call to decide
         * whether to divert.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun init() {
        // Hotfix hook: an installed patch takes over this method
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "2d8e77240dbd235a5ef1047f1a2949f9") != null) {
            return
        }
        // The cast assumes the registered ICrashService is CrashService; any other implementation,
        // or a null lookup, throws here.
        val crashService = ModuleManager.getService(ICrashService::class.java) as CrashService
        // moduleContext must already be supplied by the boot manager, or the !! throws.
        crashService.init(moduleContext!!.appContext)
    }
}
