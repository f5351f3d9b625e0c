/*
 * Asks the Vivo FtFeature class, through reflection, whether the notch feature bit is supported;
 * when it is, Adaptation logs and reads the display density, otherwise it logs that there is no
 * notch. The probe catches any failure and reports false.
 */
package com.elderex.ogmae.Adaptation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class Adaptation_Vivo {
    public static String TAG = "Adaptation_Vivo";

    private static final int ROUNDED_IN_SCREEN_VIVO = 0x00000008;// 是否有圆角
    private static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;// 是否有凹槽
    @TargetApi(Build.VERSION_CODES.M)
    protected static void Adaptation(Context curContext) {
        if (hasNotchInScreen(curContext)) {
            Log.e(TAG, "Vivo 屏幕适配");

            WindowManager windowManager = (WindowManager) curContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            float scale = displayMetrics.density;
        } else {
            Log.e(TAG, "Adaptation: 不是刘海屏");
        }
    }

    private static boolean hasNotchInScreen(Context curContext) {
        boolean ret = false;
        try {
            ClassLoader cl = curContext.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Passes the notch mask 0x20 as the feature id; the result is compared by its string
            // form below.
            Object o = get.invoke(ftFeature, NOTCH_IN_SCREEN_VIVO);
            Log.e(TAG, "hasNotchInScreen: " + o.toString());
            if (o != null) {
                ret = o.toString().toUpperCase().equals("TRUE");
            }
            Log.e(TAG, "hasNotchInScreen: " + ret);
        } catch (Exception e) {
            Log.e(TAG, "hasNotchScreen Exception" + e.getMessage());
        } finally {
            // The return in finally yields ret on every path, so a device without FtFeature reads
            // as no notch.
            return ret;
        }

    }

}
