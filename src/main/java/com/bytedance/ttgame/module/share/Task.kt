/*
 * Registers the share service with the Application during boot, and only in the app's main
 * process. The boot manager calls init, which returns early outside the main process. It then
 * looks up IShareService and calls register only when the lookup returns a ShareService and the
 * module context provides an Application; in every other case it just logs an error. subTasks adds
 * a ShareInitTask built from the same module context.
 */
package com.bytedance.ttgame.module.share

import android.app.Application
import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import timber.log.Timber

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    private val TAG = "ShareRegisterTask"

    override fun getName(): String {
        return TAG
    }

    override fun triggerOn(): Int {
        return 8
    }

    override fun init() {
        if (!ProcessUtils.isInMainProcess(moduleContext?.appContext)) {
            Timber.tag(TAG)
                .e("ShareRegisterTask Canceled: Not in Main Process，context is: ${moduleContext?.appContext}process is: ${ProcessUtils.getProcessName(moduleContext?.appContext)}")
            return
        }
        ModuleManager.getService(IShareService::class.java).let { service ->
            if (service is ShareService) {
                if (moduleContext?.appContext is Application) {
                    service.register(moduleContext?.appContext as Application)
                } else {
                    Timber.tag(TAG)
                        .e("ShareRegisterTask Failed: context.appContext is not instanceof Application, appContext is ${moduleContext?.appContext}")
                }
            } else {
                Timber.tag(TAG)
                    .e("ShareRegisterTask Failed: service is is not instanceof ShareService, service is $service")
            }
        }
    }

    override fun subTasks(): List<BootTask> {
        // The !! throws if moduleContext is null at the time the boot manager asks for subtasks.
        return listOf(ShareInitTask(moduleContext!!))
    }
}
