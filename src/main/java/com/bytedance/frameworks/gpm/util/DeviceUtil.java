package com.bytedance.frameworks.gpm.util;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "Android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "width*height" of the screen in pixels. */
    public static String getResolution() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
