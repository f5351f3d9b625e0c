/*
 * A boot task whose init gets IScreenRecordService from ModuleManager, casts it to
 * ScreenRecordService and passes the module's application context to requestSettings. It throws if
 * moduleContext is null or if the registered service is not a ScreenRecordService.
 */
package com.bytedance.ttgame.module.screenrecord

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun init() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, "b3ef25f08ff6929ff390b1182a39e522") != null) return
        (ModuleManager.getService(IScreenRecordService::class.java) as ScreenRecordService).requestSettings(moduleContext!!.appContext)
    }
}
