/*
 * Boot task whose init fetches the registered web view service, casts it to the concrete
 * WebViewService and initializes its bridge; any other implementation makes the cast throw.
 */
package com.bytedance.ttgame.module.webview

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.webview.api.IWebViewService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        val webViewService =
            ModuleManager.getService(IWebViewService::class.java) as WebViewService
        webViewService.initBridge()
    }
}
