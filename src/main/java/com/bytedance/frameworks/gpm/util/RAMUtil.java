package com.bytedance.frameworks.gpm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public final class RAMUtil {
    private RAMUtil() {
    }

    /** Total RAM in MB. */
    public static int getRAMSize() {
        try {
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/meminfo"));
            try {
                return CommonUtil.getFirstInteger(reader.readLine()) / 1024;
            } finally {
                CommonUtil.closeSteam(reader);
            }
        } catch (Exception e) {
            return (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
        }
    }

    /** "pss_kb,java_heap_kb" of this process. */
    public static String getMemoryUsage(Context context) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        Runtime rt = Runtime.getRuntime();
        return info.getTotalPss() + "," + (rt.totalMemory() - rt.freeMemory()) / 1024;
    }

    public static void gcAndFinalize() {
        Runtime.getRuntime().gc();
        System.runFinalization();
        Runtime.getRuntime().gc();
    }

    static long availMem(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
