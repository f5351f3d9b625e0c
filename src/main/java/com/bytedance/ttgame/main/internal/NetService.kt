/*
 * Implements INetService by handing each call to TTNetUtil, or by building a
 * RetrofitNetworkClient, and brackets every hand-off with onApiEnter and onApiExit on one
 * ModuleApiMonitor. Both calls for a method pass the same strings: module name, interface name,
 * class name, method name, parameter type names and return type name. A method that changes those
 * type names has to change both calls to keep them matched.
 */
package com.bytedance.ttgame.main.internal

import android.content.Context
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.main.internal.net.TTNetUtil
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import gsdk.impl.main.RetrofitNetworkClient

class NetService: INetService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    override fun addCommonParams(url: String?, isApi: Boolean, sdkParams: MutableMap<String, String>?): String {
        moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","addCommonParams",arrayOf("java.lang.String", "boolean", "java.util.Map"),"java.lang.String")
        // There is no try/finally, so onApiExit is reached only when buildRequestUrl returns
        // normally. A thrown exception passes straight to the caller with only the enter call
        // recorded.
        var result = TTNetUtil.buildRequestUrl(url, isApi, sdkParams)
        moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","addCommonParams",arrayOf("java.lang.String", "boolean", "java.util.Map"),"java.lang.String")
        return result
    }

    override fun createNewUUID(): String {
        moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","createNewUUID",arrayOf(),"java.lang.String")
        var result = TTNetUtil.createNewUUID()
        moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","createNewUUID",arrayOf(),"java.lang.String")
        return result
    }

    /**
     * Unlike createNewUUID, this result is nullable, though both report "java.lang.String" as the
     * return type to the monitor.
     */
    override fun getClientUUID(): String? {
        moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","getClientUUID",arrayOf(),"java.lang.String")
        var result = TTNetUtil.getClientUUID()
        moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","getClientUUID",arrayOf(),"java.lang.String")
        return result
    }

    override fun newTTLogNetworkClient(context: Context): INetworkClient {
        moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","newTTLogNetworkClient",arrayOf("android.content.Context"),"com.bytedance.ttgame.main.internal.net.INetworkClient")
        // A new client is built on every call and nothing is cached, so each caller owns its own
        // instance.
        var result = RetrofitNetworkClient(context)
        moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","newTTLogNetworkClient",arrayOf("android.content.Context"),"com.bytedance.ttgame.main.internal.net.INetworkClient")
        return result
    }

    /**
     * The uuid is passed through unchanged, null included, and "void" is reported as the return
     * type.
     */
    override fun setClientUUID(uuid: String?) {
        moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","setClientUUID",arrayOf("java.lang.String"),"void")
        TTNetUtil.setClientUUID(uuid)
        moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","setClientUUID",arrayOf("java.lang.String"),"void")
    }

}
