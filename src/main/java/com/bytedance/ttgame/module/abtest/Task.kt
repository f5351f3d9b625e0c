/*
 * Boot task that initializes the A/B test service with the application context.
 */
package com.bytedance.ttgame.module.abtest

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.abtest.impl.ABTestService

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
class Task(context:SubModuleContext) : BootTask(context){

    /**
     * The cast requires the registered service to be ABTestService; a null moduleContext passes
     * null as the context.
     */
    override fun init() {
        (ModuleManager.getService(IABTestService::class.java) as ABTestService).init(moduleContext?.appContext)
    }
}
