/*
 * Reads the MIUI system property ro.miui.notch through reflection on android.os.SystemProperties;
 * only the value "1" counts as a notch. On a notched device it looks up the platform
 * status_bar_height dimension, and when found logs its pixel size and reads the display density.
 */
package com.elderex.ogmae.Adaptation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class Adaptation_XiaoMi {
    public static String TAG = "Adaptation_XiaoMi";

    protected static void Adaptation(Context curContext) {
        if (hasNotchInScreen(curContext)){

            float result = 0;
            // getIdentifier returns 0 when the resource is absent, which the check below skips.
            int resourceId = curContext.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0){
                // getDimensionPixelSize rounds the dimension to whole pixels, e.g. 24dp at density
                // 3.0 gives 72.
                result = curContext.getResources().getDimensionPixelSize(resourceId);

                WindowManager windowManager = (WindowManager) curContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                float scale = displayMetrics.density;
                Log.e(TAG, "Adaptation: " + result);
            }
        } else {
            Log.e(TAG, "Adaptation: 不是刘海屏");
        }
    }

    private static boolean hasNotchInScreen(Context curContext) {
        boolean ret = false;
        try {
            ClassLoader cl = curContext.getClassLoader();
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object o = get.invoke(systemProperties, "ro.miui.notch");
            Log.e(TAG, "hasNotchInScreen: " + o.toString());
            if (o != null) {
                // Compares the raw returned object to "1", so an empty or other value gives false.
                ret = "1".equals(o);
            }
            Log.e(TAG, "hasNotchInScreen: " + ret);
        } catch (Exception e) {
            Log.e(TAG, "hasNotchScreen Exception" + e.getMessage());
        } finally {
            return ret;
        }

    }

}
