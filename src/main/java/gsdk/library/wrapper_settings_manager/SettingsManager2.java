/*
 * Holds the process-wide application Context that other settings code reads through getAppContext.
 * init must run first; it stores the context once, taking the application Context of any
 * non-Application argument, and later calls leave it unchanged. getAppContext calls
 * checkInitialized, which throws IllegalStateException while no context is stored, so any use
 * before init fails loudly instead of returning null.
 */
package gsdk.library.wrapper_settings_manager;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 配置管理，保存Application的Context。
 */
public class SettingsManager2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the unlocked null check in checkInitialized sees a value written by init on
     * another thread.
     */
    private volatile static Context appContext;

    private SettingsManager2() {
    }

    /**
     * 初始化SettingsManager，SettingsManager的接口方法只能在调用此接口后使用
     *
     * @param context Application的Context实例
     */
    public synchronized static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "322d97d77e037a39545330f1f27a6bf8") != null) {
            return;
        }
        // The first call wins; a different context passed later is ignored.
        if (appContext == null) {
            if (context instanceof Application) {
                appContext = context;
            } else {
                // A null context fails here with NullPointerException, since it is not an
                // Application instance.
                appContext = context.getApplicationContext();
            }
        }
    }

    /**
     * 检查是否初始化
     */
    public static void checkInitialized() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5366cf0f6f799d4047393a07b54c542a") != null) {
            return;
        }
        if (appContext == null) {
            synchronized (SettingsManager2.class) {
                if (appContext == null) {
                    throw new IllegalStateException("SettingsManager尚未被配置");
                }
            }
        }
    }

    public static Context getAppContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5ce8367829d874cf8a872c1fced4605a");
        if (result != null) {
            return (Context) result.result;
        }
        checkInitialized();
        return appContext;
    }
}
