// Stand-in for the ad-download SDK's helpers: whether the package in an APK file is installed at that version or newer.
package com.ss.android.downloadlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ToolUtils {
    private ToolUtils() {
    }

    public static boolean isApkInstalled(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
        if (archive == null) {
            return false;
        }
        try {
            return pm.getPackageInfo(archive.packageName, 0).getLongVersionCode() >= archive.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
