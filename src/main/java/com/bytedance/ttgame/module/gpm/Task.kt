/*
 * Boot task for the GPM module. init casts the IGPMService from ModuleManager to GPMService and
 * passes it the SDK config and app context, both null when moduleContext is.
 */
package com.bytedance.ttgame.module.gpm

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gpm.api.IGPMService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        (ModuleManager.getService(IGPMService::class.java) as GPMService).init(moduleContext?.sdkConfig, moduleContext?.appContext)
    }
}
