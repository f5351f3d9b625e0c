package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/** Facts about the device: root, storage, carrier, network, battery, language, process limits. */
public final class DeviceInfo {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private DeviceInfo() {
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Bytes free on external storage, or 0 when it is not mounted. */
    public static long getAvailableExternalStorageSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** "wifi", "mobile", "ethernet" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "none";
    }

    /** Battery charge in percent, or -1 when unknown. */
    public static int getBattery(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static ThreadOOMInfo getThreadOOMInfo() {
        ThreadOOMInfo info = new ThreadOOMInfo();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("VmPeak:")) {
                    info.vmPeak = firstNumber(line);
                } else if (line.startsWith("VmSize:")) {
                    info.vmSize = firstNumber(line);
                } else if (line.startsWith("Threads:")) {
                    info.threadCount = firstNumber(line);
                }
            }
        } catch (IOException ignored) {
            // not readable here: the values stay 0
        }
        String[] fds = new File("/proc/self/fd").list();
        info.fdCount = fds == null ? 0 : fds.length;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/limits"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("Max open files")) {
                    info.maxFdCount = firstNumber(line);
                }
            }
        } catch (IOException ignored) {
            // not readable here: the value stays 0
        }
        return info;
    }

    private static long firstNumber(String line) {
        for (String part : line.split("\\s+")) {
            if (!part.isEmpty() && Character.isDigit(part.charAt(0))) {
                try {
                    return Long.parseLong(part);
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /** Memory (kB) and descriptor/thread counts of this process, the figures behind a thread OOM. */
    public static class ThreadOOMInfo {
        long vmPeak;
        long vmSize;
        long fdCount;
        long maxFdCount;
        long threadCount;

        public long getVmPeak() {
            return vmPeak;
        }

        public long getVmSize() {
            return vmSize;
        }

        public long getFdCount() {
            return fdCount;
        }

        public long getMaxFdCount() {
            return maxFdCount;
        }

        public long getThreadCount() {
            return threadCount;
        }
    }
}
