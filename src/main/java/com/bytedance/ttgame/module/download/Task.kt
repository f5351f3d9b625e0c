/*
 * Boot task that looks up the download service in the module manager and starts its download
 * monitor with the app context and SDK config.
 */
package com.bytedance.ttgame.module.download

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.download.api.IDownloadService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun triggerOn(): Int {
        return 2
    }

    override fun init() {
        // When the proxy call returns a non-null result, init returns here and the service lookup
        // below never runs.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, "a13fe8834c607cb58c89e94c41e8c987") != null) {
            return
        }
        // The cast throws if the registered IDownloadService is not a DownloadService, and a null
        // moduleContext passes nulls to initDownloadMonitor.
        val downloadService =
                ModuleManager.getService(IDownloadService::class.java) as DownloadService
        downloadService.initDownloadMonitor(moduleContext?.appContext,
                moduleContext?.sdkConfig)
    }
}
