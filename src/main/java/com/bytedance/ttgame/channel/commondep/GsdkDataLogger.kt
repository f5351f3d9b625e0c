/*
 * Sends events to the RocketCn component through reflection: the constructor resolves the RocketCn
 * singleton, fetches its IRocketCnApi component and looks up onEvent(String, JSONObject). Each log
 * call then converts the params map into a JSONObject and invokes that method.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log
import org.json.JSONObject
import java.lang.reflect.Method

class GsdkDataLogger : IDataLogger {

    /**
     * RocketCn日志打点方法接口类
     * 包含反射
     *  1. rocketCnApiObj: IRocketCnApi类对象
     *  2. logMethod: 打点日志方法
     * */
    private val rocketCnApiObj: Any
    private val logMethod: Method

    /**
     * A missing class or method throws here, so newDataLogger passes the exception on rather than
     * returning a logger.
     */
    init {
        val rocketCnClass = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
        val getInstanceMethod = rocketCnClass.getDeclaredMethod("getInstance")
        val instanceObj = getInstanceMethod.invoke(rocketCnClass)

        val rocketCnApiClass = Class.forName("com.bytedance.ttgame.rocketapi.IRocketCnApi")
        val method = rocketCnClass.getDeclaredMethod("getComponent", Class::class.java)
        rocketCnApiObj = method.invoke(instanceObj, rocketCnApiClass)

        logMethod = rocketCnApiClass.getDeclaredMethod(
            "onEvent",
            String::class.java,
            JSONObject::class.java
        )
    }

    /**
     * GSDK数据埋点方法
     *
     * @param event 打点事件名
     * @param params 打点上传数据
     */
    override fun log(event: String, params: Map<String, Any>?) {
        try {
            val jsonObj = JSONObject(params ?: mapOf<String, Any>())
            // Every event carries this fixed extra field, and it overwrites any params entry with
            // the same key.
            jsonObj.put("params_for_special", "xuanwu")

            logMethod.invoke(rocketCnApiObj, event, jsonObj)
        } catch (e: Throwable) {
            Log.w("gsdk_data_logger", e.message.toString())
        }
    }
}
