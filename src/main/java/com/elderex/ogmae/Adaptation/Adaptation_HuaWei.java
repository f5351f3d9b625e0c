/*
 * Asks the Huawei HwNotchSizeUtil class, through reflection, whether the screen has a notch; if so
 * it fetches the two notch size values and the user's notch display setting, logs them, then reads
 * the display density. Both private probes catch any failure, log it, and return a default.
 */
package com.elderex.ogmae.Adaptation;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class Adaptation_HuaWei {
    public static String TAG = "Adapation_HuaWei";

    /**
     * Called by ScreenAdaptation for Huawei devices; getNotchSize runs only after hasNotchInScreen
     * returned true.
     */
    protected static void Adaptation(Context curContext) {
        if (hasNotchInScreen(curContext)){
            int[] ret = getNotchSize(curContext);
            // Reads the Settings.Secure entry named by ScreenAdaptation.DISPLAY_NOTCH_STATUS; 0 is
            // returned when the entry is not set.
            int isNotchSwitchOpen = Settings.Secure.getInt(
                    curContext.getContentResolver() , ScreenAdaptation.DISPLAY_NOTCH_STATUS, 0);
            Log.e(TAG, ret[0] + " | " + ret[1] + ", mIsNotchSwitchOpen:" + isNotchSwitchOpen);

            WindowManager windowManager = (WindowManager) curContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            float scale = displayMetrics.density;
            int sW = ret[0];
            int sH = ret[1];
        } else {
            Log.e(TAG, "Adaptation: 不是刘海屏");
        }
    }

    /**
     * 获取刘海尺寸
     */
    private static int[] getNotchSize(Context context) {
        // Default returned when the class or method is missing or the call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);

            Log.e(TAG, "ret: " + ret.length);
        } catch (Exception e) {
            Log.e(TAG, "hasNotchScreen Exception" + e.getMessage());
        } finally {
            // Returning from finally makes every path, including the catch, return ret.
            return ret;
        }
    }

    /**
     * 判断是否使用了刘海
     */
    private static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object o = get.invoke(HwNotchSizeUtil);
            Log.e(TAG, "hasNotchInScreen: " + o.toString());
            if (o != null) {
                // The string form is uppercased before comparing, so a Boolean true ("true")
                // matches "TRUE".
                ret = o.toString().toUpperCase().equals("TRUE");
            }
            Log.e(TAG, "hasNotchInScreen: " + ret);
        } catch (Exception e) {
            Log.e(TAG, "hasNotchScreen Exception" + e.getMessage());
        } finally {
            return ret;
        }
    }

}
