/*
 * Samples cumulative tick counters so each call reports usage since the previous call. getCPUUsage
 * divides the process's tick growth by the growth of the whole-system total, while getCPUUsageRate
 * divides it by the ticks that fit in the elapsed wall-clock time at the kernel clock rate. Both
 * methods read and overwrite the shared lastAppStat, so interleaving them makes each measure only
 * since the other's last call. The constructor records whether /proc/stat is readable, resolves
 * the clock rate with a default of 100, and primes the tick baselines.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

// Computes this process's CPU usage from the tick counters in /proc.
public class CPUUsage {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and reported by isCPUUsageAvail; the sampling methods never
     * consult it.
     */
    private boolean isProcStatCanRead;
    private long lastAppStat = 0L;
    /**
     * Only getCPUUsageRate reads and sets this; it starts at 0 because the constructor primes only
     * the two tick baselines.
     */
    private long lastSampleTimeMS = 0L;
    private long lastTotalStat = 0L;
    /**
     * Kernel clock ticks per second, used by getCPUUsageRate to turn elapsed milliseconds into the
     * number of ticks available.
     */
    private long scClkTck = 0L;

    CPUUsage() {
        File file = new File("/proc/stat");
        this.isProcStatCanRead = file.exists() && file.canRead();
        this.scClkTck = getScClkTck(100L);
        // The returned usage is discarded; the call only stores the first counter readings as
        // baselines.
        getCPUUsage();
    }

    boolean isCPUUsageAvail() {
        return this.isProcStatCanRead;
    }

    double getCPUUsage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6e01411b87c6ef9413365d6e1d66da05");
        if (proxy != null) {
            return ((Double) proxy.result).doubleValue();
        }
        long appCPUStat = getAppCPUStat();
        long totalCPUStat = getTotalCPUStat();
        double usage;
        // Equal totals mean no ticks passed, so 0 is returned instead of dividing by zero.
        // Example: the process grew by 30 ticks while the system total grew by 400, giving 30 /
        // 400 = 0.075.
        if (totalCPUStat == this.lastTotalStat) {
            usage = 0.0d;
        } else {
            usage = ((double) (appCPUStat - this.lastAppStat)) * 1.0d / ((double) (totalCPUStat - this.lastTotalStat));
        }
        // A failed read returns 0 for a counter, which makes the delta negative against a real
        // earlier value, so such results are clamped to 0.
        if (usage < 0.0d) {
            usage = 0.0d;
        }
        this.lastAppStat = appCPUStat;
        this.lastTotalStat = totalCPUStat;
        return usage;
    }

    double getCPUUsageRate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1d573c661e6ed8fda8acf11637cc6e3c");
        if (proxy != null) {
            return ((Double) proxy.result).doubleValue();
        }
        long appCPUStat = getAppCPUStat();
        long currentTimeMillis = System.currentTimeMillis();
        double rate;
        // Two calls within the same millisecond give 0 rather than dividing by zero. Example: 50
        // process ticks over 500 ms at 100 ticks per second gives 50 / (0.5 * 100) = 1.0, one
        // core's worth; a process busy on several cores can exceed 1.
        if (currentTimeMillis == this.lastSampleTimeMS) {
            rate = 0.0d;
        } else {
            // ticks used divided by ticks available in the elapsed wall time
            rate = ((double) (appCPUStat - this.lastAppStat))
                    / (((double) (currentTimeMillis - this.lastSampleTimeMS)) / 1000.0d * ((double) this.scClkTck));
        }
        this.lastAppStat = appCPUStat;
        this.lastSampleTimeMS = currentTimeMillis;
        return rate < 0.0d ? 0.0d : rate;
    }

    private long getAppCPUStat() {
        long j = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "168807396ed9ee8663bb28c4473d4086");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        // In the per-process stat line described by proc(5), indices 13 to 16 after splitting on
        // single spaces are utime, stime, cutime and cstime, so the sum includes time of
        // waited-for children. An IOException is swallowed and leaves the result at 0.
        String path = "/proc/" + android.os.Process.myPid() + "/stat";
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            if (!TextUtils.isEmpty(readLine)) {
                String[] split = readLine.split(" ");
                j = Long.parseLong(split[13]) + Long.parseLong(split[14]) + Long.parseLong(split[15]) + Long.parseLong(split[16]);
            }
        } catch (IOException unused) {
        } finally {
            CommonUtil.closeSteam(fileReader);
            CommonUtil.closeSteam(bufferedReader);
        }
        return j;
    }

    private long getTotalCPUStat() {
        long j = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f0466e642ac2d01366ccf452d6d90f28");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/proc/stat");
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            if (!TextUtils.isEmpty(readLine)) {
                // The aggregate line starts with "cpu" and two spaces, so splitting on single
                // spaces leaves an empty token at index 1 and the counters begin at index 2: user,
                // nice, system, idle, iowait, irq and softirq are summed, and later columns such
                // as steal are left out.
                String[] split = readLine.split(" ");
                j = Long.parseLong(split[2]) + Long.parseLong(split[3]) + Long.parseLong(split[4]) + Long.parseLong(split[5]) + Long.parseLong(split[6]) + Long.parseLong(split[7]) + Long.parseLong(split[8]);
            }
        } catch (IOException unused) {
        } finally {
            CommonUtil.closeSteam(fileReader);
            CommonUtil.closeSteam(bufferedReader);
        }
        return j;
    }

    private static long getScClkTck(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, "697b4770b66368813c71ed6ad6ab417b");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        long sysconf;
        // SDK 21 and later ask the kernel through android.system.Os, 14 to 20 reach the same
        // sysconf through libcore reflection, and older releases take the default.
        if (Build.VERSION.SDK_INT >= 21) {
            sysconf = Os.sysconf(OsConstants._SC_CLK_TCK);
        } else if (Build.VERSION.SDK_INT >= 14) {
            sysconf = fromLibcore(j);
        } else {
            sysconf = j;
        }
        // A non-positive answer also falls back to the default, so with the constructor's default
        // of 100 the divisor in getCPUUsageRate is always positive.
        return sysconf > 0 ? sysconf : j;
    }

    private static long fromLibcore(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, "f4ece75f3397be8d36b50bd6926a467b");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        try {
            // Reads the _SC_CLK_TCK constant and invokes Libcore.os.sysconf with it by reflection;
            // any missing class, field or method, a failed call or a non-Long result returns the
            // default.
            int i = Class.forName("libcore.io.OsConstants").getField("_SC_CLK_TCK").getInt(null);
            Class<?> cls = Class.forName("libcore.io.Libcore");
            Class<?> cls2 = Class.forName("libcore.io.Os");
            return ((Long) cls2.getMethod("sysconf", new Class[]{Integer.TYPE}).invoke(cls.getField("os").get(null), new Object[]{Integer.valueOf(i)})).longValue();
        } catch (Exception unused) {
            return j;
        }
    }
}
