/*
 * Boot task that fetches the red packet service from the module registry and initializes it with
 * the application context.
 */
package com.bytedance.ttgame.module.redpacket

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // The cast throws ClassCastException if the registered implementation is not
        // RedPacketService.
        val service = ModuleManager.getService(IRedPacketService::class.java) as RedPacketService
        service.init(moduleContext?.appContext)
    }
}
