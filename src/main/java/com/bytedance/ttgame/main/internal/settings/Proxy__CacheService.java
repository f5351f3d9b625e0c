/*
 * Wraps a CacheService so that each overriding method goes through a patch check and monitor
 * reports before reaching the real cache. Each method first passes PatchProxy.proxy its arguments,
 * this instance, the static changeQuickRedirect, false and a fixed per-method identifier. A
 * non-null PatchProxyResult ends the call: non-void methods return its result, and void methods
 * return at once. Otherwise the call is bracketed by onProxyApiEnter and onProxyApiExit on the
 * wrapped service's moduleApiMonitor, which name the module, interface, implementation, method,
 * parameter type names and return type. The delegate's return value is passed back unchanged, and
 * an exception from the delegate propagates without reaching onProxyApiExit.
 */
package com.bytedance.ttgame.main.internal.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__CacheService implements ICacheService {
    /**
     * Static, so every wrapper instance shares one value; it is the only patch hook handed to
     * PatchProxy.proxy, and nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The real CacheService that calls are forwarded to; it also owns the moduleApiMonitor used
     * for the enter and exit reports.
     */
    private CacheService proxy;

    public Proxy__CacheService() {
        // Each wrapper builds its own CacheService instance here, so per-instance state is not
        // shared between wrappers.
        proxy = new CacheService();
    }

    /**
     * Hands out the wrapped CacheService itself; calls made through it skip both the PatchProxy
     * check and the monitor reports.
     */
    public ICacheService getProxy() {
        return this.proxy;
    }

    @Override
    public Object get(java.lang.String key, java.lang.Object defaultValue) {
        // The local named proxy shadows the field, which is why the delegate is reached through
        // this.proxy below. A non-null result is returned as is, without calling the cache or the
        // monitor.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "589fe023976e8b204fb9a8e4eae08b7b");
        if (proxy != null) {
            return proxy.result;
        }
        // Enter is reported before the delegate runs and exit after it returns, so the pair
        // brackets only the delegate call; if get throws, the exit report is skipped.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "get", new String[]{"java.lang.String", "java.lang.Object"}, "");
        java.lang.Object value = this.proxy.get(key, defaultValue);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "get", new String[]{"java.lang.String", "java.lang.Object"}, "");
        return value;
    }

    @Override
    public java.lang.Object getObject(java.lang.String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "2ead5983421224a9ed2e6474b5d2bd6c");
        if (proxy != null) {
            return proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getObject", new String[]{"java.lang.String"}, "");
        java.lang.Object object = this.proxy.getObject(key);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getObject", new String[]{"java.lang.String"}, "");
        return object;
    }

    @Override
    public android.content.SharedPreferences getSharedPreferences(java.lang.String name, int mode) {
        // PatchProxy takes an Object array, so the primitive mode is boxed into an Integer first.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, this, changeQuickRedirect, false, "32ef0d26ebf8cc264c329abce5d1ad58");
        if (proxy != null) {
            // The patch result is cast to SharedPreferences; a result of any other type would fail
            // here with ClassCastException.
            return (android.content.SharedPreferences) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getSharedPreferences", new String[]{"java.lang.String", "int"}, "android.content.SharedPreferences");
        android.content.SharedPreferences sharedPreferences = this.proxy.getSharedPreferences(name, mode);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getSharedPreferences", new String[]{"java.lang.String", "int"}, "android.content.SharedPreferences");
        return sharedPreferences;
    }

    @Override
    public java.lang.String[] getStringArray(java.lang.String key, java.lang.String[] defaultValue, boolean isCheckOnly) {
        // The boolean isCheckOnly travels to PatchProxy as a Byte, so true becomes (byte) 1 and
        // false becomes (byte) 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, new Byte(isCheckOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "daa2b5a21a011ad62c87d857ed4ae440");
        if (proxy != null) {
            return (java.lang.String[]) proxy.result;
        }
        // The parameter type list spells the array type as java.lang.String[] and the primitive as
        // boolean, matching the declared signature.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getStringArray", new String[]{"java.lang.String", "java.lang.String[]", "boolean"}, "java.lang.String[]");
        java.lang.String[] stringArray = this.proxy.getStringArray(key, defaultValue, isCheckOnly);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getStringArray", new String[]{"java.lang.String", "java.lang.String[]", "boolean"}, "java.lang.String[]");
        return stringArray;
    }

    @Override
    public java.util.Set getStringSet(java.lang.String key, java.util.Set defaultValue, boolean isCheckOnly) {
        // The same Byte encoding is used for isCheckOnly as in getStringArray.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, new Byte(isCheckOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c2fb6088dfa286eadad19189f4fe1a41");
        if (proxy != null) {
            return (java.util.Set) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getStringSet", new String[]{"java.lang.String", "java.util.Set", "boolean"}, "java.util.Set");
        // The delegate's result is held as Set<String> and returned through the raw Set of the
        // interface signature.
        java.util.Set<java.lang.String> stringSet = this.proxy.getStringSet(key, defaultValue, isCheckOnly);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "getStringSet", new String[]{"java.lang.String", "java.util.Set", "boolean"}, "java.util.Set");
        return stringSet;
    }

    @Override
    public void init(android.content.Context context) {
        // For void methods only the presence of a PatchProxyResult matters; its result field is
        // ignored, and the method returns without touching the cache.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "450f08078bdf48ecb8bf9b34a2b37833") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "init", new String[]{"android.content.Context"}, "void");
        this.proxy.init(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "init", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public void put(java.lang.String key, java.lang.Object obj) {
        if (PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, "8cf5acb8689f9183df69769b52c945db") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "put", new String[]{"java.lang.String", "java.lang.Object"}, "void");
        this.proxy.put(key, obj);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "put", new String[]{"java.lang.String", "java.lang.Object"}, "void");
    }

    @Override
    public void putObject(java.lang.String key, java.lang.Object obj) {
        // The argument array is identical to the one in put, so only the identifier string tells
        // these two PatchProxy calls apart.
        if (PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, "141a7e2fd9abb7aaf83de20020f8f0c1") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "putObject", new String[]{"java.lang.String", "java.lang.Object"}, "void");
        this.proxy.putObject(key, obj);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "putObject", new String[]{"java.lang.String", "java.lang.Object"}, "void");
    }

    @Override
    public void putStringArray(java.lang.String key, java.lang.String[] value, boolean isCheckOnly) {
        if (PatchProxy.proxy(new Object[]{key, value, new Byte(isCheckOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "18bb8ba9889a7b85d73a41bbf9450417") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "putStringArray", new String[]{"java.lang.String", "java.lang.String[]", "boolean"}, "void");
        this.proxy.putStringArray(key, value, isCheckOnly);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "putStringArray", new String[]{"java.lang.String", "java.lang.String[]", "boolean"}, "void");
    }

    @Override
    public void putStringSet(java.lang.String key, java.util.Set value, boolean isCheckOnly) {
        // As in putStringArray, the flag is sent as a Byte, and only the identifier separates this
        // call from putStringArray's, which has the same argument shape.
        if (PatchProxy.proxy(new Object[]{key, value, new Byte(isCheckOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a337d89b3674733a10e6c2eb0e6dd365") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "putStringSet", new String[]{"java.lang.String", "java.util.Set", "boolean"}, "void");
        this.proxy.putStringSet(key, value, isCheckOnly);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.settings.ICacheService", "com.bytedance.ttgame.main.internal.settings.CacheService", "putStringSet", new String[]{"java.lang.String", "java.util.Set", "boolean"}, "void");
    }
}
