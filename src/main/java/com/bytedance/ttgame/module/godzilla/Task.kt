/*
 * Boot task that starts the godzilla module. init fetches IGodzillaService, casts it to
 * GodzillaService and passes the module context's app context as an Application. There is no
 * release override.
 */
package com.bytedance.ttgame.module.godzilla

import android.app.Application
import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService
import com.bytedance.ttgame.module.godzilla.impl.GodzillaService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        (ModuleManager.getService(IGodzillaService::class.java) as GodzillaService).init(moduleContext?.appContext as Application)
    }
}
