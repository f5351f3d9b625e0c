/*
 * Boot task for the upgrade module whose init does nothing and whose release clears the upgrade
 * service's callback through onRelease.
 */
package com.bytedance.ttgame.module.upgrade

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService

/**
 * 描述：boot manager 初始化
 */
@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {

    }

    override fun release() {
        super.release()

        // The service must be an UpgradeService instance for the cast and the onRelease call to
        // work.
        val upgradeService = ModuleManager.getService<IUpgradeService>(IUpgradeService::class.java)
        (upgradeService as UpgradeService).onRelease()
    }
}
