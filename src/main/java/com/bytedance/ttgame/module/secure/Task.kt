/*
 * Boot task that hands startup and shutdown to the secure service, passing the app context and SDK
 * config on init.
 */
package com.bytedance.ttgame.module.secure

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.module.secure.impl.SecureService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // The cast fails if the registered ISecureService is missing or is not a SecureService.
        val service = ModuleManager.getService(ISecureService::class.java) as SecureService
        service.onInit(moduleContext?.appContext, moduleContext?.sdkConfig)
    }

    override fun release() {
        // The base release runs before the service's onRelease.
        super.release()
        val service = ModuleManager.getService(ISecureService::class.java) as SecureService
        service.onRelease()
    }
}
