/*
 * Wraps a GsdkSettingsService in the same patch-check and monitoring pattern as the cache wrapper.
 * Each overriding method asks PatchProxy.proxy first and returns its result if one is given;
 * otherwise it reports enter and exit on the wrapped service's moduleApiMonitor around the
 * delegated call. The getters hand back the delegate's JSONObject. The init and request methods
 * hand back the IGsdkSettingsService the delegate returns rather than this wrapper, so chained
 * calls continue on that returned object. A delegate exception skips the exit report.
 */
package com.bytedance.ttgame.main.internal.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__GsdkSettingsService implements IGsdkSettingsService {
    /**
     * All instances of this wrapper share this field, and it is passed to every PatchProxy.proxy
     * call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GsdkSettingsService proxy;

    public Proxy__GsdkSettingsService() {
        // Each wrapper owns a fresh GsdkSettingsService.
        proxy = new GsdkSettingsService();
    }

    /**
     * Returns the unwrapped service; calls on it bypass the PatchProxy check and the monitor.
     */
    public IGsdkSettingsService getProxy() {
        return this.proxy;
    }

    @Override
    public org.json.JSONObject getAPPSettings() {
        // The method takes no arguments, so an empty Object array is passed, and the identifier
        // string alone marks this as getAPPSettings.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1898c1e9b68c3f12abe538fa18696d3d");
        if (proxy != null) {
            return (org.json.JSONObject) proxy.result;
        }
        // An empty String array records that the method takes no parameters, while the return type
        // is still named.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "getAPPSettings", new String[0], "org.json.JSONObject");
        org.json.JSONObject appSettings = this.proxy.getAPPSettings();
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "getAPPSettings", new String[0], "org.json.JSONObject");
        return appSettings;
    }

    @Override
    public org.json.JSONObject getSDKSettings() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "70ec7c04f23ffed1f7cfd4b843f364ab");
        if (proxy != null) {
            return (org.json.JSONObject) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "getSDKSettings", new String[0], "org.json.JSONObject");
        org.json.JSONObject sdkSettings = this.proxy.getSDKSettings();
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "getSDKSettings", new String[0], "org.json.JSONObject");
        return sdkSettings;
    }

    @Override
    public IGsdkSettingsService initAPPSettings(java.util.Map map) {
        // The map goes to PatchProxy and the delegate as given; this wrapper neither copies nor
        // checks it, so a null map reaches the delegate unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "7da37ff0778ddecfab5703d4daf851db");
        if (proxy != null) {
            // A patch result is cast to IGsdkSettingsService, so the patch must return that type
            // or the cast throws.
            return (IGsdkSettingsService) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "initAPPSettings", new String[]{"java.util.Map"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        IGsdkSettingsService initAPPSettings = this.proxy.initAPPSettings(map);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "initAPPSettings", new String[]{"java.util.Map"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        return initAPPSettings;
    }

    @Override
    public IGsdkSettingsService initSDKSettings(java.util.Map map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "479e0b0bd558eea44194c43cd52ac7b1");
        if (proxy != null) {
            return (IGsdkSettingsService) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "initSDKSettings", new String[]{"java.util.Map"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        IGsdkSettingsService initSDKSettings = this.proxy.initSDKSettings(map);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "initSDKSettings", new String[]{"java.util.Map"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        return initSDKSettings;
    }

    @Override
    public IGsdkSettingsService requestAPPSettings(SettingsUpdateCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "dfa8b44ec8c8260621c26254900244d3");
        if (proxy != null) {
            return (IGsdkSettingsService) proxy.result;
        }
        // The callback type is written in binary form,
        // IGsdkSettingsService$SettingsUpdateCallback, because it is a nested type of the
        // interface.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "requestAPPSettings", new String[]{"com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService$SettingsUpdateCallback"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        IGsdkSettingsService requestAPPSettings = this.proxy.requestAPPSettings(callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "requestAPPSettings", new String[]{"com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService$SettingsUpdateCallback"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        return requestAPPSettings;
    }

    @Override
    public IGsdkSettingsService requestSDKSettings(SettingsUpdateCallback callback) {
        // Mirrors requestAPPSettings with its own identifier; the callback is forwarded untouched,
        // so the delegate decides when and how it is invoked.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "f1b814b98a08cf9662f3b0b0d4b40a42");
        if (proxy != null) {
            return (IGsdkSettingsService) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "requestSDKSettings", new String[]{"com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService$SettingsUpdateCallback"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        IGsdkSettingsService requestSDKSettings = this.proxy.requestSDKSettings(callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService", "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService", "requestSDKSettings", new String[]{"com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService$SettingsUpdateCallback"}, "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService");
        return requestSDKSettings;
    }
}
