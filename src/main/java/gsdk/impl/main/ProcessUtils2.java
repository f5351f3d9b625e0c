/*
 * Identifies the current process by name and tells whether the caller runs on the main thread.
 * getProcessName tries four sources in order: the name from SdkContext, the name cached from an
 * earlier lookup, the ActivityManager entry whose pid matches this process, and the first
 * NUL-terminated field of /proc/<pid>/cmdline. It stores the results of the last two in
 * cachedProcessName. isMainProcess and isSandboxedProcess both test that name. Every method first
 * calls PatchProxy.proxy and returns a non-null result's payload instead of running its body.
 */
package gsdk.impl.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class ProcessUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String SANDBOXED_PROCESS_NAME = "sandboxed_process";

    /**
     * Returned by getRunningAppProcesses in place of a null list, so callers can iterate the
     * result without a null check.
     */
    static final List<ActivityManager.RunningAppProcessInfo> EMPTY_PROCESS_LIST = new ArrayList<>();

    /**
     * Written only when the SdkContext name is empty. It can end up null after a failed /proc
     * read, and because TextUtils.isEmpty treats null and an empty string alike, the next call
     * then repeats the whole lookup.
     */
    private static String cachedProcessName = null;

    /**
     * 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, ProcessUtils2.changeQuickRedirect, true, "5ba5b1e7002641463f5f19aa117f4c63");
        if (result != null) {
            return (Boolean) result.result;
        }
        String processName = getProcessName(context);
        // A colon marks a process declared with a suffix. With package com.example.app, the name
        // com.example.app:push gives false and com.example.app gives true, while a null name gives
        // false.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    /**
     * 是否在独立沙盒进程
     */
    public static boolean isSandboxedProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, ProcessUtils2.changeQuickRedirect, true, "cc48e3ad6ac8e14319ec25502c3e5ab2");
        if (result != null) {
            return (Boolean) result.result;
        }
        String processName = getProcessName(context);
        return processName != null && processName.contains(SANDBOXED_PROCESS_NAME);
    }

    public static boolean isOnMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ProcessUtils2.changeQuickRedirect, true, "e4aed22b4a719af9353ca4b4da3de765");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean isMainThread;
        // A thread without a Looper has a null myLooper, which never equals the main looper, so
        // that thread counts as off the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            isMainThread = true;
        } else {
            isMainThread = false;
        }
        return isMainThread;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ProcessUtils2.changeQuickRedirect, true, "63ccd7141a076030b990288e5a805804");
        if (result != null) {
            return (List<ActivityManager.RunningAppProcessInfo>) result.result;
        }
        // Uses the context held by SdkContext rather than a parameter, so that context must be set
        // before this is called.
        List<ActivityManager.RunningAppProcessInfo> processList = ((ActivityManager) SdkContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        return processList == null ? EMPTY_PROCESS_LIST : processList;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, ProcessUtils2.changeQuickRedirect, true, "0428580a49c64df40578a4e5f2306552");
        if (result != null) {
            return (String) result.result;
        }
        String name = SdkContext.getProcessName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If getRunningAppProcesses returns null, the loop throws a NullPointerException that
            // the catch below absorbs. Control then falls through to the /proc read, just as it
            // does when no entry has this pid.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    Logger.log("Process", "processName = " + info.processName);
                    cachedProcessName = info.processName;
                    return cachedProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cachedProcessName = readProcessNameFromProc();
        return cachedProcessName;
    }

    private static String readProcessNameFromProc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ProcessUtils2.changeQuickRedirect, true, "630624397caf31b7fde83853651a435f");
        if (result != null) {
            return (String) result.result;
        }
        BufferedReader bufferedReader = null;
        try {
            // ISO-8859-1 maps each byte to a char of the same value, so the raw bytes reach the
            // loop unchanged.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline is NUL-terminated; stop at the first zero byte or end of stream
            while ((c = bufferedReader.read()) > 0) {
                processName.append((char) c);
            }
            Logger.log("Process", "get processName = " + processName.toString());
            return processName.toString();
        } catch (Throwable tr) {
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
