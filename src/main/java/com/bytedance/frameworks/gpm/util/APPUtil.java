package com.bytedance.frameworks.gpm.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class APPUtil {
    static final String SDK_VERSION = "1.0.0";

    private APPUtil() {
    }

    public static int getBuildVersion(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
