/*
 * Keeps every activity that has been created and not yet destroyed in a list, in creation order,
 * by hooking the application's activity lifecycle callbacks. The same callbacks register and
 * unregister activities that implement PraiseDialogListener with PraiseSdkManager. getTopActivity
 * reads the newest entry still in the list. The list stays empty until registerLifecycle has run,
 * which PraiseSdkManager.initialize does.
 */
package gsdk.library.wrapper_praise_dialog_sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

/**
 * 记录已创建且未销毁的activity到双向链表
 */
public final class ActivityTracker {
    /**
     * Handle passed to PatchProxy.proxy at method entry; a non-null result from that call replaces
     * the method's own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Insertion order is creation order, so the last element is the most recently created activity
     * that is still alive.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();

    /**
     * 注册activity生命周期回调
     *
     * @param application 全局上下文
     */
    public static void registerLifecycle(Application application) {
        // A non-null proxy result means the call is handled elsewhere, so no callback is
        // registered.
        if (PatchProxy.proxy(new Object[]{application}, null, patchRedirect, true, "a54a838e650ec5510dcc2aaec1cd8f26") != null) {
            return;
        }
        // Only the created and destroyed callbacks act; the other lifecycle events leave the list
        // and the listeners untouched.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{activity, bundle}, this, patchRedirect, false, "d32ef8ce00d54576f75b791b60c86ff6") != null) {
                    return;
                }
                // registerListener keeps only the first instance per class, so a second live
                // instance of the same activity class is not stored.
                if (activity instanceof PraiseDialogListener) {
                    PraiseSdkManager.getInstance().registerListener((PraiseDialogListener) activity);
                }
                // The activity is added whether or not it is a listener.
                ActivityTracker.activities.add(activity);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "09886145ba92f787aaf4646f4249676f") != null) {
                    return;
                }
                if (activity instanceof PraiseDialogListener) {
                    // Unregistering goes by class. If A1 and A2 share a class and A1 was stored,
                    // destroying A1 leaves no listener for that class while A2 is still alive.
                    PraiseSdkManager.getInstance().unregisterListener((PraiseDialogListener) activity);
                }
                ActivityTracker.activities.remove(activity);
            }
        });
    }

    /**
     * Returns the newest activity still alive, which need not be the one in front. For example,
     * create A, then B, and this gives B; destroy B, and it gives A.
     */
    public static Activity getTopActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "cb25ec2f03f0658605b08355089150bc");
        if (proxy != null) {
            return (Activity) proxy.result;
        }
        // Null when nothing has been created yet or all activities have been destroyed.
        if (activities.isEmpty()) {
            return null;
        }
        return activities.getLast();
    }
}
