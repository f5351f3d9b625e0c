/*
 * Boot task for the game-info module. Its init does nothing, and release runs the base release
 * before the service's onRelease.
 */
package com.bytedance.ttgame.module.gameinfo

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
    }

    override fun release() {
        super.release()
        // onRelease is called on the concrete GameInfoService type.
        var api = ModuleManager.getService(IGameInfoService::class.java) as GameInfoService
        api.onRelease()
    }
}
