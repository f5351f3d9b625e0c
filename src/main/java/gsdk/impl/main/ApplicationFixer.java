/*
 * Sets the framework ActivityThread's private mInitialApplication field to the given Application
 * by reflection, on the instance that ActivityThreadLocator.getActivityThread() returns.
 */
package gsdk.impl.main;

import android.app.Application;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 通过反射将 ActivityThread.mInitialApplication 设置为给定的 application
 */
public class ApplicationFixer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void fixInitialApplication(Application application) {
        // A non-null PatchProxy result skips the reflective write entirely.
        if (PatchProxy.proxy(new Object[]{application},null,changeQuickRedirect,true,"07068017886f9e68d9f34c5551dafc23") != null) {
            return;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            Object activityThread = ActivityThreadLocator.getActivityThread();
            mInitialApplication.set(activityThread, application);
        } catch (Exception e) {
            Log.e("gsdk_init","fixActivityThreadApplicationNotInitialize fail.");
        }
    }
}
