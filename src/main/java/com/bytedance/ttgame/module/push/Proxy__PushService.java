/*
 * Wraps a single PushService and forwards every IPushService call to it, adding two steps around
 * each call. Each method first hands its arguments, boxed into an Object array in declared order,
 * to the Robust PatchProxy together with the static changeQuickRedirect and a per-method key
 * string. A non-null result means a patch took the call, and the method returns at once. Otherwise
 * it reports entry to the delegate's moduleApiMonitor, calls the same method on the delegate, then
 * reports exit with identical arguments.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

/**
 * Every public method returns void, so the wrapper adds no result handling; only the patch check
 * and the monitor hooks differ from calling the delegate directly.
 */
public class Proxy__PushService implements IPushService {
    /**
     * Static hook that Robust sets when a patch for this class is loaded; PatchProxy consults it
     * at the top of every method, for all instances alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly with the wrapper, so each Proxy__PushService owns its own PushService; the
     * monitor hooks are read from this same object on every call.
     */
    private PushService proxy = new PushService();
    public Proxy__PushService() {
        
    }

    /**
     * Returns the inner delegate, not this wrapper, so calls made through the returned reference
     * skip both the patch check and the monitor hooks.
     */
    public IPushService getProxy() {
        return this.proxy;
    }

    /**
     * Overload taking a long time value; the monitor receives a type list containing "long", which
     * tells this overload apart from the Calendar one.
     */
    @Override
    public void addLocalNotification(String title, String content, long time, String notificationId, PushInfo pushInfo, ILocalPushCallback callback){
        // The primitive time is boxed with new Long so it fits the Object array, and the array
        // keeps parameter order so a patch sees the arguments as declared.
        if (PatchProxy.proxy(new Object[]{title,content,new Long(time),notificationId,pushInfo,callback}, this, changeQuickRedirect, false, "3f3dbb67744e312472821bc334a04b19") != null) {
            return;
        }
        // Reports the module "push", the interface and implementation class names, the method
        // name, the parameter type names and the return type "void" before the delegate runs.
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        this.proxy.addLocalNotification(title,content,time,notificationId,pushInfo,callback);
        // Reached only after the delegate returns normally; the arguments repeat those passed to
        // onProxyApiEnter so the two events can be matched.
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * Calendar overload: the Calendar reference goes to the delegate as is, and the type list
     * names java.util.Calendar instead of long.
     */
    @Override
    public void addLocalNotification(String title, String content, Calendar calendar, String notificationId, PushInfo pushInfo, ILocalPushCallback callback){
        if (PatchProxy.proxy(new Object[]{title,content,calendar,notificationId,pushInfo,callback}, this, changeQuickRedirect, false, "17bdb278f920522326a239d4a5557e04") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        this.proxy.addLocalNotification(title,content,calendar,notificationId,pushInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * Registers a push callback on the delegate; with one parameter, the Object array and the type
     * list each hold a single entry.
     */
    @Override
    public void addPushCallback(IPushCallback callback){
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "b72aafa23de813d86d941cc29b92ea9d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[]{"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
        this.proxy.addPushCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[]{"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
    }

    /**
     * Day-repeating variant taking a Calendar; its flow matches the other wrappers and differs
     * only in key string, method name and delegate call.
     */
    @Override
    public void addRepeatDayLocalNotification(String title, String content, Calendar calendar, String notificationId, PushInfo pushInfo, ILocalPushCallback callback){
        if (PatchProxy.proxy(new Object[]{title,content,calendar,notificationId,pushInfo,callback}, this, changeQuickRedirect, false, "ae0330a49ebe5cab7c77c70908c8f576") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        this.proxy.addRepeatDayLocalNotification(title,content,calendar,notificationId,pushInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * Repeating variant with a long time; like the first overload, it boxes time with new Long
     * before the patch check.
     */
    @Override
    public void addRepeatLocalNotification(String title, String content, long time, String notificationId, PushInfo pushInfo, ILocalPushCallback callback){
        if (PatchProxy.proxy(new Object[]{title,content,new Long(time),notificationId,pushInfo,callback}, this, changeQuickRedirect, false, "f23b5ff0aad12fc9a86e2b84dce5b77d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        this.proxy.addRepeatLocalNotification(title,content,time,notificationId,pushInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void addRepeatMonthLocalNotification(int monthCount, String title, String content, Calendar calendar, String notificationId, PushInfo pushInfo, ILocalPushCallback callback){
        // monthCount leads both the argument array (boxed with new Integer) and the type list, so
        // the patch sees seven arguments in declared order.
        if (PatchProxy.proxy(new Object[]{new Integer(monthCount),title,content,calendar,notificationId,pushInfo,callback}, this, changeQuickRedirect, false, "51184fc54feef359b4d9ea574edaacfb") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[]{"int","java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        this.proxy.addRepeatMonthLocalNotification(monthCount,title,content,calendar,notificationId,pushInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[]{"int","java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * Week-repeating variant; all six arguments reach the delegate unchanged.
     */
    @Override
    public void addRepeatWeekLocalNotification(String title, String content, Calendar calendar, String notificationId, PushInfo pushInfo, ILocalPushCallback callback){
        if (PatchProxy.proxy(new Object[]{title,content,calendar,notificationId,pushInfo,callback}, this, changeQuickRedirect, false, "8868e1f6b6980a0baf38f28d2ae580e4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        this.proxy.addRepeatWeekLocalNotification(title,content,calendar,notificationId,pushInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void removeAllLocalNotification(){
        // With no parameters, the patch check gets an empty array and the monitor gets an empty
        // type list.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7fc1db6dd8bb680495bef68197a318da") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[]{}, "void");
        this.proxy.removeAllLocalNotification();
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[]{}, "void");
    }

    /**
     * Removes by id through the delegate; the wrapper checks nothing, so whatever id is given,
     * null included, is passed on as is.
     */
    @Override
    public void removeLocalNotification(String notificationId){
        if (PatchProxy.proxy(new Object[]{notificationId}, this, changeQuickRedirect, false, "bcc107d180a2966296cf9b28ddb4a269") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[]{"java.lang.String"}, "void");
        this.proxy.removeLocalNotification(notificationId);
        proxy.moduleApiMonitor.onProxyApiExit("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[]{"java.lang.String"}, "void");
    }

}
