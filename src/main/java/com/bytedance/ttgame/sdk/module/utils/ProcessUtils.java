package com.bytedance.ttgame.sdk.module.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/** Which process of the app this code runs in. */
public final class ProcessUtils {
    private static final String THANOS_HUNTER_SUFFIX = ":thanos_hunter";

    private static volatile String currentProcessName;

    private ProcessUtils() {
    }

    /** This process's name, or null if it cannot be found. */
    public static String getCurrentProcessName() {
        if (currentProcessName == null) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                currentProcessName = name;
            }
        }
        return currentProcessName;
    }

    public static String getProcessName(Context context) {
        String name = getCurrentProcessName();
        if (name != null || context == null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    currentProcessName = info.processName;
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** True in the app's main process, whose name is the package name. */
    public static boolean isMainProcess(Context context) {
        return context != null && TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    public static boolean isInMainProcess(Context context) {
        return isMainProcess(context);
    }

    public static boolean isInThanosHunterProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.endsWith(THANOS_HUNTER_SUFFIX);
    }
}
