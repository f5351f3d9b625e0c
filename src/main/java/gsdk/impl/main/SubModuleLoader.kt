/*
 * Starts a named submodule by looking up its BootTask class, constructing it reflectively with a
 * SubModuleContext, and running its init.
 */
package gsdk.impl.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext

internal object SubModuleLoader {
    private var TASK_BY_NAME = mapOf<String, Class<out BootTask>>(
      "abtest" to com.bytedance.ttgame.module.abtest.Task::class.java
      ,"crash" to com.bytedance.ttgame.module.crash.Task::class.java
      ,"gameinfo" to com.bytedance.ttgame.module.gameinfo.Task::class.java
      ,"godzilla" to com.bytedance.ttgame.module.godzilla.Task::class.java
      ,"redpacket" to com.bytedance.ttgame.module.redpacket.Task::class.java
      ,"secure" to com.bytedance.ttgame.module.secure.Task::class.java
      ,"webview" to com.bytedance.ttgame.module.webview.Task::class.java
      ,"gpm" to com.bytedance.ttgame.module.gpm.Task::class.java
    )

    fun startTask(name: String, appContext: Context, sdkConfig: SdkConfig) {
        // An unknown name throws NullPointerException here; the class must expose a public
        // constructor taking exactly a SubModuleContext, or getConstructor throws
        // NoSuchMethodException.
        val task = TASK_BY_NAME[name]!!
        val constructor = task.getConstructor(SubModuleContext::class.java)
        val instance = constructor.newInstance(SubModuleContext(appContext.applicationContext, sdkConfig))
        // Runs on the caller's thread; the context passed in is reduced to its application context
        // first.
        instance.doInit()
    }
}
