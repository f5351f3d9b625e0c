/*
 * Reports monitoring events to the RocketCn component reached through reflection: the constructor
 * resolves the singleton's IRocketCnApi component and its four-argument monitorEvent method. Each
 * log call builds three JSONObjects and invokes that method under the fixed channel_monitor
 * service name.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log
import org.json.JSONObject
import java.lang.reflect.Method

class GsdkMonitorLogger : IMonitorLogger {

    companion object {
        const val SERVICE_NAME = "channel_monitor"
    }

    private val rocketCnApiObj: Any
    private val monitorMethod: Method

    /**
     * Any reflection failure here throws out of the constructor and so out of newMonitorLogger.
     */
    init {
        val rocketCnClass = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
        val getInstanceMethod = rocketCnClass.getDeclaredMethod("getInstance")

        val instanceObj = getInstanceMethod.invoke(rocketCnClass)
        val rocketCnApiClass = Class.forName("com.bytedance.ttgame.rocketapi.IRocketCnApi")
        val method = rocketCnClass.getDeclaredMethod("getComponent", Class::class.java)
        rocketCnApiObj = method.invoke(instanceObj, rocketCnApiClass)
        monitorMethod = rocketCnApiClass.getDeclaredMethod(
            "monitorEvent",
            String::class.java,
            JSONObject::class.java,
            JSONObject::class.java,
            JSONObject::class.java
        )
    }


    override fun log(
        event: String,
        status: Int,
        metrics: Map<String, Any>?,
        extras: Map<String, Any>?
    ) {
        try {
            val jsonObj = JSONObject()
            // The status goes in as a single entry keyed by the event name, e.g. ("login", 0)
            // becomes {"login":0}; metrics and extras are copied from their maps, and a null map
            // gives an empty object.
            jsonObj.put(event, status)
            val jsonObjM = JSONObject(metrics ?: mapOf<String, Any>())
            val jsonObjExtras = JSONObject(extras ?: mapOf<String, Any>())
            monitorMethod.invoke(rocketCnApiObj, SERVICE_NAME, jsonObj, jsonObjM, jsonObjExtras)

        } catch (e: Exception) {
            Log.w("gsdk_monitor_channel", e.message.toString())
        }
    }
}
