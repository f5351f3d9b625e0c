/*
 * Builds small JSON payloads for SDK lifecycle events and passes them to the internal service's
 * sendLog under fixed event names. Each method is a static entry point that Java can call, and the
 * methods share no state. The launch event records either the deep-link URI with its gd_label
 * parameter or a plain launch marker. The init start and fail events attach the login id from the
 * config service. If the internal service lookup returns null, the ?. call skips sending without
 * any error.
 */
package com.bytedance.ttgame.channel

import android.app.Activity
import android.net.Uri

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class EventUtil {

    companion object {

        @JvmStatic
        fun onLaunchEvent(activity: Activity) {
            // Created outside the try, so any keys put before an exception are still sent below.
            val jsonObject = JSONObject()
            try {
                // For example, ?gd_label=abc gives deep_link plus gd_label "abc", and a URI
                // without that parameter gives gd_label "". An intent with no data gives only
                // launch_method.
                if (activity.intent != null && activity.intent.data != null) {
                    val uri: Uri = activity.intent.data!!

                    val gdLabel: String? = uri.getQueryParameter("gd_label")

                    jsonObject.put("deep_link", uri)
                    jsonObject.put("gd_label", gdLabel ?: "")
                } else {
                    jsonObject.put("launch_method", "enter_launch")
                }
            } catch (e: Exception) { }
            // Runs even when the try block failed, so a partial or empty payload can still be
            // logged.
            ModuleManager.getService(IMainInternalService::class.java)?.sendLog("launch_log", jsonObject)
        }

        @JvmStatic
        fun sendGsdkIntialzationFail(code:String?,message:String?) {
            try {
                val jsonObject = JSONObject()
                // With org.json, putting a null value removes the key, so a null code or message
                // leaves that field out.
                jsonObject.put("error_code", code)
                jsonObject.put("error_msg", message)
                // A null config service throws here, and the catch below prints it, so no event is
                // sent.
                jsonObject.put("login_id", if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId.isNotEmpty()) ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId else "____")
                ModuleManager.getService(IMainInternalService::class.java)?.sendLog("gsdk_initialzation_fail", jsonObject)
            } catch (e: Exception) { e.printStackTrace() }
        }

        @JvmStatic
        fun sendGsdkInitialzationStart() {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("login_id", if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId.isNotEmpty()) ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId else "____")
                ModuleManager.getService(IMainInternalService::class.java)?.sendLog("gsdk_initialzation_start", jsonObject)
            } catch (e: Exception) { e.printStackTrace() }
        }

        @JvmStatic
        fun onGetContactPermissionAction(action: String?) {
            val jsonObject = JSONObject()
            ModuleManager.getService(IMainInternalService::class.java)?.sendLog(action, jsonObject)
        }
    }
}
