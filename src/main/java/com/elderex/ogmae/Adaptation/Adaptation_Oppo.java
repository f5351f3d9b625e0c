/*
 * For OPPO devices, checks the package manager for the OPPO screen feature flag; when present it
 * logs and reads the display density, otherwise it logs that the screen has no notch.
 */
package com.elderex.ogmae.Adaptation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class Adaptation_Oppo {
    public static String TAG = "Adaptation_Oppo";

    protected static void Adaptation(Context curContext) {
        if (curContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")){
            Log.e(TAG, "oppo 屏幕适配");


            WindowManager windowManager = (WindowManager) curContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            float scale = displayMetrics.density;
        } else {
            Log.e(TAG, "Adaptation: 不是刘海屏");
        }
    }
}
