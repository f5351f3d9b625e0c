/*
 * Wraps a NetService behind INetService and reports every call to that service's moduleApiMonitor.
 * Each method calls onProxyApiEnter, delegates with the same arguments, then calls onProxyApiExit
 * and returns the delegate's result. The enter and exit calls describe the call by module "main",
 * interface name, implementation name, method name, parameter type names and return type name.
 * Exit is reported only when the delegate returns without throwing.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.main.internal.net.INetworkClient;

import java.util.Map;

public class Proxy__NetService implements INetService {

    /**
     * One NetService per proxy; every method takes its monitor from this instance.
     */
    private NetService proxy = new NetService();

    /**
     * Hands out the wrapped NetService itself, so calls made on it skip the enter and exit
     * reports.
     */
    public INetService getProxy() {
        return proxy;
    }
    @Override
    public String addCommonParams(String url, boolean needToken, Map commonParamsMap) {

        // The parameter type array and return type string mirror the real signature, here (String,
        // boolean, Map) returning String.
        proxy.moduleApiMonitor.onProxyApiEnter(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","addCommonParams",new String[]{"java.lang.String","boolean","java.util.Map"},"java.lang.String"
        );
        String ret = proxy.addCommonParams(url,needToken,commonParamsMap);
        proxy.moduleApiMonitor.onProxyApiExit(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","addCommonParams",new String[]{"java.lang.String","boolean","java.util.Map"},"java.lang.String"
        );
        return ret;
    }

    @Override
    public String createNewUUID() {

        // The parameter array is empty because the method takes no arguments.
        proxy.moduleApiMonitor.onProxyApiEnter(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","createNewUUID",new String[]{},"java.lang.String"
        );
        String ret = proxy.createNewUUID();
        proxy.moduleApiMonitor.onProxyApiExit(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","createNewUUID",new String[]{},"java.lang.String"
        );
        return ret;
    }

    @Override
    public String getClientUUID() {

        proxy.moduleApiMonitor.onProxyApiEnter(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","getClientUUID",new String[]{},"java.lang.String"
        );
        String ret = proxy.getClientUUID();
        proxy.moduleApiMonitor.onProxyApiExit(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","getClientUUID",new String[]{},"java.lang.String"
        );
        return ret;
    }

    @Override
    public INetworkClient newTTLogNetworkClient(Context context) {

        proxy.moduleApiMonitor.onProxyApiEnter(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","newTTLogNetworkClient",new String[]{"android.content.Context"},"com.bytedance.ttgame.main.internal.net.INetworkClient"
        );
        // The Context passes straight through, and the returned client is not wrapped.
        INetworkClient ret = proxy.newTTLogNetworkClient(context);
        proxy.moduleApiMonitor.onProxyApiExit(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","newTTLogNetworkClient",new String[]{"android.content.Context"},"com.bytedance.ttgame.main.internal.net.INetworkClient"
        );
        return ret;
    }

    @Override
    public void setClientUUID(String clientUUID) {

        proxy.moduleApiMonitor.onProxyApiEnter(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","setClientUUID",new String[]{"java.lang.String"},"void"
        );
        proxy.setClientUUID(clientUUID);
        // This is a void method, so the return type is reported as "void" and nothing is returned.
        proxy.moduleApiMonitor.onProxyApiExit(
            "main","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.main.internal.NetService","setClientUUID",new String[]{"java.lang.String"},"void"
        );
    }
}
