/*
 * Reports one version-upload log event for the SDK itself and one for each registered ImplModule
 * and Library artifact. uploadOptionalModuleData only schedules the work. The runnable sends
 * "gsdk" first, then each artifact name. Every event carries the platform, the host app's version
 * name from ctx, the component name, and the config service's sdkVersion. Because of that, all
 * components report the same version.
 */
package com.bytedance.ttgame.channel

import android.content.Context

import com.bytedance.ttgame.library.module_manager.GSDKArtifact
import com.bytedance.ttgame.library.module_manager.ImplModule
import com.bytedance.ttgame.library.module_manager.Library
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil

import gsdk.impl.main.ExecutorHub
import gsdk.impl.main.SdkConfigHolder

import org.json.JSONObject

class OptionalModuleHelper (private val ctx:Context) {
    companion object {
        const val T = "gsdk_optional_module"
        /**
         * The single event name used for every component upload.
         */
        const val UPLOAD_EVENT = "gsdk_version_upload"
    }

    fun uploadOptionalModuleData(config:SdkConfigHolder.InitConfig) {
        // Executor 0 from ExecutorHub runs the uploads, so the caller does not wait for them.
        ExecutorHub.getInstance().getExecutor(0).execute (object:Runnable{
            override fun run() {
                uploadModuleData("gsdk")
                // ImplModule artifacts come before Library ones, and duplicates are not removed.
                // For example, 3 impl modules and 2 libraries produce 6 events, counting "gsdk".
                val all = ArrayList<GSDKArtifact>()
                all.addAll(ModuleManager.getAllModules(ImplModule::class.java))
                all.addAll(ModuleManager.getAllModules(Library::class.java))
                for (name in all) {
                    uploadModuleData(name.name)
                }
            }
        })
    }

    private fun uploadModuleData(module:String){
        // Every value is a string, and JSONObject(map) copies the entries into the payload.
        val map = mutableMapOf<String,String>()
        map["platform"] = "android"
        map["game_version"] = AppInfoUtil.getAppVersionName(ctx)
        map["component_name"] = module
        map["component_version"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        ModuleManager.getService(IMainInternalService::class.java)?.
        sendLog(UPLOAD_EVENT, JSONObject(map))
    }
}
