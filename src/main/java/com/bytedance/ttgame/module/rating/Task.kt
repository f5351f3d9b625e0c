/*
 * Boot task for the rating module: init does nothing, and release fetches the registered rating
 * service and calls its onRelease.
 */
package com.bytedance.ttgame.module.rating

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {



    override fun init() {

    }

    override fun release() {
        super.release()
        // The cast throws if the registered service is not a RatingService.
        val service = (ModuleManager.getService(IRatingService::class.java) as RatingService)
        service.onRelease()
    }

}
