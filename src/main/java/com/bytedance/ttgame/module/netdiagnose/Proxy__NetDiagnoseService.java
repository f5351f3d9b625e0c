/*
 * Wraps a NetDiagnoseService created in the constructor and exposes the same INetDiagnoseService
 * calls, adding two layers around each one. Every interface method first offers its arguments to
 * Robust's PatchProxy along with the class-wide changeQuickRedirect. When that returns a non-null
 * result, the method returns the patched value (or just returns, for void) without touching the
 * wrapped service. Otherwise it reports entry to the wrapped service's moduleApiMonitor, delegates
 * the call, reports exit and hands back the delegate's value. The monitor receives the interface
 * name, implementing class name, method name, parameter type names and return type name as plain
 * strings, so these must be edited by hand whenever a signature changes.
 */
package com.bytedance.ttgame.module.netdiagnose;

import android.content.Context;

import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__NetDiagnoseService implements INetDiagnoseService {
    /**
     * Class-wide hook passed to each PatchProxy.proxy call; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single delegate for every call; it is created eagerly, so it is never null after
     * construction, and its moduleApiMonitor field is read on each call.
     */
    private NetDiagnoseService proxy;

    public Proxy__NetDiagnoseService() {
        proxy = new NetDiagnoseService();
    }

    /**
     * Returns the raw delegate, so calls made through it skip both the PatchProxy check and the
     * monitor enter and exit reports.
     */
    public INetDiagnoseService getProxy() {
        return proxy;
    }

    @Override
    public void downloadSpeed(Context context, String url, DownloadSpeedResultCallback downloadSpeedResultCallback) {
        // For void methods only the null test matters: any non-null result means the call was
        // handled, and the delegate and both monitor reports are skipped entirely.
        if (PatchProxy.proxy(new Object[]{context, url, downloadSpeedResultCallback}, this, changeQuickRedirect, false, "efcd289a8bf82c847eaa16f34eebf782") != null) {
            return;
        }
        // Entry and exit are reported around the delegate call without try/finally, so if
        // downloadSpeed throws, the exit report is never sent.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "downloadSpeed", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback"}, "void");
        proxy.downloadSpeed(context, url, downloadSpeedResultCallback);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "downloadSpeed", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback"}, "void");
    }

    @Override
    public DnsAddressResult getDnsList(Context context) {
        // Arguments are packed in declared parameter order; here that is just the context.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "c1ab671dc30742f79f4fde1ccdc8c1e7");
        if (patchResult != null) {
            // The patched result is cast without a check, so a value of any other type throws
            // ClassCastException here.
            return (DnsAddressResult) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getDnsList", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult");
        // The result is held in a local so the exit report runs after the delegate returns and
        // before the caller receives the value.
        DnsAddressResult dnsList = proxy.getDnsList(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getDnsList", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult");
        return dnsList;
    }

    @Override
    public String getGatewayAddress(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a9013731dadb7efaabaec38ef79e9312");
        if (patchResult != null) {
            // A null patched value is returned as null, since casting null to String succeeds.
            return (String) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getGatewayAddress", new String[]{"android.content.Context"}, "java.lang.String");
        String gatewayAddress = proxy.getGatewayAddress(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getGatewayAddress", new String[]{"android.content.Context"}, "java.lang.String");
        return gatewayAddress;
    }

    @Override
    public IpAddressResult getIPAddress(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b61599fcb8af9c3d7c7d30c9c3c32ddf");
        if (patchResult != null) {
            return (IpAddressResult) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getIPAddress", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult");
        IpAddressResult ipAddress = proxy.getIPAddress(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getIPAddress", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult");
        return ipAddress;
    }

    @Override
    public int getNetworkType(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b40b0ba89b2a90511a1f6cd18edde117");
        if (patchResult != null) {
            // Unlike the object-returning methods, this unboxes the patched value, so a null
            // result throws NullPointerException and a non-Integer throws ClassCastException.
            return ((Integer) patchResult.result).intValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getNetworkType", new String[]{"android.content.Context"}, "int");
        int networkType = proxy.getNetworkType(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getNetworkType", new String[]{"android.content.Context"}, "int");
        return networkType;
    }

    @Override
    public PingIPResult pingMethod(Context context, String host, int count) {
        // count is boxed with Integer.valueOf so it fits the Object[]; for example, count 4 is
        // passed as Integer 4.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, host, Integer.valueOf(count)}, this, changeQuickRedirect, false, "37c043d87fc08b35054f09e6c1b7af5b");
        if (patchResult != null) {
            return (PingIPResult) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "pingMethod", new String[]{"android.content.Context", "java.lang.String", "int"}, "com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult");
        // host and count reach the delegate unchanged; this wrapper does no null or range checks
        // on them.
        PingIPResult pingMethod = proxy.pingMethod(context, host, count);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "pingMethod", new String[]{"android.content.Context", "java.lang.String", "int"}, "com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult");
        return pingMethod;
    }

    @Override
    public String[] resolveHostName(String host) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, "cb6da69cacf239655732676f41b94f20");
        if (patchResult != null) {
            // The whole array is cast to String[], so an Object[] that merely holds strings would
            // still fail the cast.
            return (String[]) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "resolveHostName", new String[]{"java.lang.String"}, "java.lang.String[]");
        // The delegate's array is handed to the caller as is, without a copy.
        String[] resolveHostName = proxy.resolveHostName(host);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "resolveHostName", new String[]{"java.lang.String"}, "java.lang.String[]");
        return resolveHostName;
    }
}
