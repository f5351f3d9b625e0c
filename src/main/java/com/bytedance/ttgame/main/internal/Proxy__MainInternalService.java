/*
 * Wraps a MainInternalService so that each IMainInternalService call first goes through the
 * PatchProxy dispatcher. If the dispatcher yields nothing, the call reaches the wrapped service
 * between an enter report and an exit report to that service's moduleApiMonitor. Each method boxes
 * its arguments into an Object array and passes them to PatchProxy.proxy with the static
 * changeQuickRedirect and a fixed per-method key. When a non-null result comes back, the method
 * returns at once. Otherwise it reports entry, calls the same method on the delegate, reports exit
 * and returns the delegate's value.
 */
package com.bytedance.ttgame.main.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every overriding method keeps the same order: dispatcher check, monitor enter, delegate call,
 * monitor exit. A new method should keep that order, so that a dispatcher result still bypasses
 * both the monitor and the delegate.
 */
public class Proxy__MainInternalService implements IMainInternalService {
    /**
     * Static, so one value is shared by all instances and handed to every PatchProxy.proxy call
     * below. Nothing in this class assigns it, so whatever it holds is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the wrapper, so each wrapper owns a separate delegate. Every forwarded
     * call runs on this object, and the monitor reports go to this object's moduleApiMonitor
     * field, so the work and its reports share one owner.
     */
    private MainInternalService proxy = new MainInternalService();

    /**
     * Returns the delegate itself, typed as the interface. Calls made through it skip both the
     * dispatcher check and the enter and exit reports that the methods below add.
     */
    public IMainInternalService getProxy(){
        return this.proxy;
    }

    /**
     * Forwards a log line. This is a void method, so only whether the dispatcher result is null
     * matters; the value inside it is never read.
     */
    @Override
    public void alog(IMainInternalService.LogLevel logLevel, String tag, String message){
        // Arguments go into the array in declaration order. A non-null PatchProxyResult ends the
        // method before any monitor report or delegate call.
        if (PatchProxy.proxy(new Object[]{logLevel, tag, message}, this, changeQuickRedirect, false, "44c7e58f3c6cac636d7e1c2643523c79") != null) {
            return;
        }
        // The monitor gets five items: the module name "main", the interface and implementation
        // class names, the method name, and the parameter and return type names. Parameter names
        // use binary form, so the nested LogLevel enum appears with a dollar sign.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "alog", new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel", "java.lang.String", "java.lang.String"}, "void");
        proxy.alog(logLevel, tag, message);
        // Reached only if the delegate returns normally. No try/finally wraps the delegate call,
        // so an exception from it leaves the enter report without a matching exit.
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "alog", new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Value-returning methods keep the delegate's result in a local, so that the exit report is
     * sent before the value is returned.
     */
    @Override
    public Bundle appLogGetCustomHeaders(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e0da837b86db7dd1e42dd7d658b9cf42");
        if (result != null) {
            // The dispatcher's value is cast to Bundle without a check. A null inside the result
            // is returned as null, and an object of another type raises ClassCastException here.
            return (Bundle) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogGetCustomHeaders", new String[0], "android.os.Bundle");
        Bundle appLogGetCustomHeaders = proxy.appLogGetCustomHeaders();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogGetCustomHeaders", new String[0], "android.os.Bundle");
        return appLogGetCustomHeaders;
    }

    /**
     * Takes no arguments, so an empty Object array goes to the dispatcher and an empty
     * parameter-type array goes to the monitor. Like every void method here, it returns early on
     * any non-null dispatcher result.
     */
    @Override
    public void appLogUpdateCustomHeaders(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c27b66a7ef2e1e54100b3c1b34aa8d28") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", new String[0], "void");
        proxy.appLogUpdateCustomHeaders();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", new String[0], "void");
    }

    /**
     * Returns whatever Context the dispatcher or the delegate yields. The argument is passed
     * unchanged to both, and nothing here checks it for null.
     */
    @Override
    public Context changeContextLocale(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "6e74694efe936dc8ddc0dffab3c21fd9");
        if (result != null) {
            return (Context) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", new String[]{"android.content.Context"}, "android.content.Context");
        Context changeContextLocale = proxy.changeContextLocale(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", new String[]{"android.content.Context"}, "android.content.Context");
        return changeContextLocale;
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        // requestCode is boxed into an Integer for the Object array. The String and int arrays are
        // passed as references, so the dispatcher sees the same arrays the delegate would receive.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "b691ce460315a404eeb6a5a02622ea42") != null) {
            return;
        }
        // Array parameters appear in the type-name list with brackets, as java.lang.String[] and
        // int[]. The primitive int is reported as plain "int".
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        proxy.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    /**
     * Returns the settings object from the dispatcher or the delegate. Its return type is reported
     * to the monitor by its full class name.
     */
    @Override
    public IAgentWebSettings generateWebSettings(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f354dcc38c8e0d585b31a8effe3f779b");
        if (result != null) {
            return (IAgentWebSettings) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", new String[0], "com.just.agentweb.IAgentWebSettings");
        IAgentWebSettings generateWebSettings = proxy.generateWebSettings();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", new String[0], "com.just.agentweb.IAgentWebSettings");
        return generateWebSettings;
    }

    @Override
    public boolean geoNameIdWhiteList(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "310d27b0f0f65801d72bec6e99e03f59");
        if (result != null) {
            // A primitive return must be unboxed: the value is cast to Boolean and booleanValue()
            // is called. So a null value inside the result throws NullPointerException, and a
            // non-Boolean value throws ClassCastException.
            return ((Boolean) result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", new String[0], "boolean");
        boolean geoNameIdWhiteList = proxy.geoNameIdWhiteList();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", new String[0], "boolean");
        return geoNameIdWhiteList;
    }

    /**
     * Same value-returning pattern as appLogGetCustomHeaders, with the dispatcher's value cast to
     * Context.
     */
    @Override
    public Context getAppContext(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "15f7f4b3f9de34639600822342a90b16");
        if (result != null) {
            return (Context) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", new String[0], "android.content.Context");
        Context appContext = proxy.getAppContext();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", new String[0], "android.content.Context");
        return appContext;
    }

    /**
     * Returns a String from the dispatcher or the delegate. A null value inside a non-null
     * dispatcher result passes through as null.
     */
    @Override
    public String getApplogSession(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "accfe52253a5414bfc518c0cb00f89a9");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getApplogSession", new String[0], "java.lang.String");
        String applogSession = proxy.getApplogSession();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getApplogSession", new String[0], "java.lang.String");
        return applogSession;
    }

    /**
     * Uses the raw Map type, so neither the cast dispatcher value nor the delegate's map carries
     * key or value types. The monitor reports the return type only as java.util.Map.
     */
    @Override
    public Map getChannelConfig(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ecb87c1c5389d6a1987d3e2b9ed61bfa");
        if (result != null) {
            return (Map) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", new String[0], "java.util.Map");
        Map channelConfig = proxy.getChannelConfig();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", new String[0], "java.util.Map");
        return channelConfig;
    }

    /**
     * Plain String getter routed through the same dispatcher check, enter report, delegate call
     * and exit report as the other getters.
     */
    @Override
    public String getCurrentLanguage(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8e4431890e554e8a7613114ffcc92b9a");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", new String[0], "java.lang.String");
        String currentLanguage = proxy.getCurrentLanguage();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", new String[0], "java.lang.String");
        return currentLanguage;
    }

    /**
     * Returns the delegate's device id string, unless the dispatcher supplies a non-null result
     * first.
     */
    @Override
    public String getDeviceId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "20c52468b215970244c83ad0e47fa6ea");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", new String[0], "java.lang.String");
        String deviceId = proxy.getDeviceId();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", new String[0], "java.lang.String");
        return deviceId;
    }

    /**
     * Returns the delegate's env string, unless the dispatcher supplies a non-null result first.
     */
    @Override
    public String getEnv(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e61b2e77b07320942f790b399a7a263e");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", new String[0], "java.lang.String");
        String env = proxy.getEnv();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", new String[0], "java.lang.String");
        return env;
    }

    @Override
    public ExecutorService getExecutor(int type){
        // type is boxed into an Integer for the dispatcher but passed to the delegate as the
        // original int. Which values of type are accepted is decided by the delegate, not here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "fbccf65c9de69b7d81d1d419dbdea1eb");
        if (result != null) {
            return (ExecutorService) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
        ExecutorService executor = proxy.getExecutor(type);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
        return executor;
    }

    /**
     * Returns the install id string from the dispatcher or the delegate; the pattern matches
     * getDeviceId.
     */
    @Override
    public String getInstallId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a0587659cebf6ad6d9d5a09b53bce983");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", new String[0], "java.lang.String");
        String installId = proxy.getInstallId();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", new String[0], "java.lang.String");
        return installId;
    }

    @Override
    public int getMemoryLevel(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2939b88c81b91a193d3ccc68bb4a9dd4");
        if (result != null) {
            // Unboxed through Integer.intValue(), under the same rule as the boolean getters: the
            // value inside a non-null result must be a non-null Integer.
            return ((Integer) result.result).intValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getMemoryLevel", new String[0], "int");
        int memoryLevel = proxy.getMemoryLevel();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getMemoryLevel", new String[0], "int");
        return memoryLevel;
    }

    /**
     * Takes a Context and returns a String. The context goes unchanged into both the Object array
     * and the delegate call.
     */
    @Override
    public String getPangoLinkChannel(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "5df96be2e77a7217c3b62e42c22dd983");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
        String pangoLinkChannel = proxy.getPangoLinkChannel(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
        return pangoLinkChannel;
    }

    /**
     * Returns the scheduled executor from the dispatcher or the delegate. No instance is cached
     * here, so repeated calls return whatever the delegate returns each time.
     */
    @Override
    public ScheduledExecutorService getScheduledExecutor(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1616b0cdb31afed9a3cebc5aa4aabf54");
        if (result != null) {
            return (ScheduledExecutorService) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", new String[0], "java.util.concurrent.ScheduledExecutorService");
        ScheduledExecutorService scheduledExecutor = proxy.getScheduledExecutor();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", new String[0], "java.util.concurrent.ScheduledExecutorService");
        return scheduledExecutor;
    }

    /**
     * Returns the SdkConfig from the dispatcher or the delegate. The monitor reports the return
     * type by its full name com.bytedance.ttgame.core.SdkConfig.
     */
    @Override
    public SdkConfig getSdkConfig(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a580a8e3ff073221283c2e55a1011097");
        if (result != null) {
            return (SdkConfig) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", new String[0], "com.bytedance.ttgame.core.SdkConfig");
        SdkConfig sdkConfig = proxy.getSdkConfig();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", new String[0], "com.bytedance.ttgame.core.SdkConfig");
        return sdkConfig;
    }

    @Override
    public void initNet(Context context, Object netHook){
        // netHook is typed Object, so the dispatcher receives it without conversion. The monitor
        // reports it as java.lang.Object whatever its runtime class is.
        if (PatchProxy.proxy(new Object[]{context, netHook}, this, changeQuickRedirect, false, "e2e167783b3e9709ddeed4f45f250513") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "initNet", new String[]{"android.content.Context", "java.lang.Object"}, "void");
        proxy.initNet(context, netHook);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "initNet", new String[]{"android.content.Context", "java.lang.Object"}, "void");
    }

    /**
     * Reads the flag from the delegate. This wrapper holds no debug state, so setDebug and isDebug
     * both reach the same delegate owned by this instance.
     */
    @Override
    public boolean isDebug(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3bb93cef6499244c4f07e7e3a6427fa");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", new String[0], "boolean");
        boolean isDebug = proxy.isDebug();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", new String[0], "boolean");
        return isDebug;
    }

    /**
     * The outcome comes back through the callback, not a return value. When the dispatcher returns
     * non-null, the method returns at once and the callback is never passed to the delegate.
     */
    @Override
    public void isEmulator(ICallback callback){
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "1ea96bf71258ed53977d8b4269cabda2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.isEmulator(callback);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra){
        // The two long values are boxed as Long and status as Integer. The array order matches the
        // parameter list: duration, sendTime, url, ip, traceCode, status, extra.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(sendTime), url, ip, traceCode, new Integer(status), extra}, this, changeQuickRedirect, false, "684e25e12b86d6e7cfa7dfffd860972d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        proxy.monitorApiError(duration, sendTime, url, ip, traceCode, status, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    /**
     * Forwards a log type and its JSON body. Both go unchanged to the dispatcher and the delegate.
     */
    @Override
    public void monitorCommonLog(String logType, JSONObject log){
        if (PatchProxy.proxy(new Object[]{logType, log}, this, changeQuickRedirect, false, "476c914287c2771452bf65308b4d2a8e") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        proxy.monitorCommonLog(logType, log);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * Forwards a service name with two JSON objects, in the order serviceName, duration, extra.
     */
    @Override
    public void monitorDuration(String serviceName, JSONObject duration, JSONObject extra){
        if (PatchProxy.proxy(new Object[]{serviceName, duration, extra}, this, changeQuickRedirect, false, "51d8803bb1c78b47a5b944af0faa11ae") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorDuration", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        proxy.monitorDuration(serviceName, duration, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorDuration", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra){
        // Four arguments, all references, so nothing is boxed; the array keeps the order
        // serviceName, category, metric, extra.
        if (PatchProxy.proxy(new Object[]{serviceName, category, metric, extra}, this, changeQuickRedirect, false, "6f27f7931d6daabf058bba4e12505696") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        proxy.monitorEvent(serviceName, category, metric, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    /**
     * Same seven-parameter shape and boxing as monitorApiError. Its own dispatcher key and method
     * name keep the two calls apart in both the dispatcher and the monitor reports.
     */
    @Override
    public void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra){
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(sendTime), url, ip, traceCode, new Integer(status), extra}, this, changeQuickRedirect, false, "4637a15566fb7673c62a55f6fcbf1b82") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        proxy.monitorSLA(duration, sendTime, url, ip, traceCode, status, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorStatusRate(String serviceName, int status, JSONObject extra){
        // status is boxed into an Integer for the dispatcher. The monitor lists it as the
        // primitive "int".
        if (PatchProxy.proxy(new Object[]{serviceName, new Integer(status), extra}, this, changeQuickRedirect, false, "2d66a115eaa0f8ba5df3bd98178925f6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorStatusRate", new String[]{"java.lang.String", "int", "org.json.JSONObject"}, "void");
        proxy.monitorStatusRate(serviceName, status, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorStatusRate", new String[]{"java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    /**
     * Returns a WebViewClient from the dispatcher or the delegate. No instance is stored here, so
     * each call yields whatever its source returns.
     */
    @Override
    public WebViewClient newSslWebViewClient(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7d74f2403520929e0ed823e67357b366");
        if (result != null) {
            return (WebViewClient) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", new String[0], "com.just.agentweb.WebViewClient");
        WebViewClient newSslWebViewClient = proxy.newSslWebViewClient();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", new String[0], "com.just.agentweb.WebViewClient");
        return newSslWebViewClient;
    }

    @Override
    public Timber.DebugTree newThreadAwareDebugTree(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "945fde2411fca82efd36d0c36220c5e0");
        if (result != null) {
            return (Timber.DebugTree) result.result;
        }
        // The nested DebugTree class is reported by its binary name, timber.log.Timber$DebugTree.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", new String[0], "timber.log.Timber$DebugTree");
        Timber.DebugTree newThreadAwareDebugTree = proxy.newThreadAwareDebugTree();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", new String[0], "timber.log.Timber$DebugTree");
        return newThreadAwareDebugTree;
    }

    /**
     * The result reaches the caller through listener. As with isEmulator, a non-null dispatcher
     * result ends the call before the listener reaches the delegate.
     */
    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener){
        if (PatchProxy.proxy(new Object[]{activity, permissions, listener}, this, changeQuickRedirect, false, "80ecfde6f4481e25d6da30165b8b307d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
        proxy.requestPermission(activity, permissions, listener);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    }

    /**
     * params is a raw Map and is passed by reference to both the dispatcher and the delegate, with
     * no copy made here.
     */
    @Override
    public void sendItfStatistics(String event, Map params){
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, "c104bce54fd136fd4605cb595eea1422") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", new String[]{"java.lang.String", "java.util.Map"}, "void");
        proxy.sendItfStatistics(event, params);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", new String[]{"java.lang.String", "java.util.Map"}, "void");
    }

    /**
     * Two overloads share the name sendLog. They differ in their dispatcher key and in the
     * parameter-type list sent to the monitor, which is what separates them in the reports.
     */
    @Override
    public void sendLog(String event, JSONObject params){
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, "be6b31e80c18a7f3982db49b664907aa") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        proxy.sendLog(event, params);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void sendLog(boolean flag, String event, JSONObject params){
        // the patch dispatcher receives booleans boxed as Byte
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), event, params}, this, changeQuickRedirect, false, "a6ef8c3fb8e89ba6a2a78fdd56db1488") != null) {
            return;
        }
        // The leading flag is reported as the primitive name "boolean". The dispatcher saw it as a
        // Byte, and the delegate receives the original flag.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
        proxy.sendLog(flag, event, params);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void setDebug(boolean debug){
        // debug becomes a Byte of 1 or 0 for the dispatcher, the same encoding as the
        // three-argument sendLog. The delegate still gets the plain boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "641bac469c028842e220ad72237b3df5") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", new String[]{"boolean"}, "void");
        proxy.setDebug(debug);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", new String[]{"boolean"}, "void");
    }
}
