/*
 * Gathers static CPU facts and a usage figure from /proc, /sys and android.os.Build. The core
 * count tries the possible range file, then the present range file, then counts cpuN directories.
 * The maximum frequency in MHz tries each core's cpufreq maximum and falls back to the first cpu
 * MHz line of /proc/cpuinfo. Each file reader returns a neutral value, 0 or "unknown", when its
 * file can't be read, and a 0 is what triggers the next fallback. Usage goes through one CPUUsage
 * instance shared by all callers, so its sampling baseline is process-wide.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CPUUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads, so the first getCPUUsage call measures from class
     * initialisation. Inside this class the name CPUUsage resolves to this field rather than the
     * type, which is why isCPUUsageAvail and getCPUUsage are called on it as instance methods.
     */
    private static CPUUsage CPUUsage = new CPUUsage();
    private static final FileFilter CPU_FILTER = new FileFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean accept(File file) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "1c3603fcf51bb04c98b1dbd7709927fc");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            String name = file.getName();
            // Accepts names that are "cpu" followed only by digits, such as cpu0 or cpu12, and
            // rejects cpufreq or cpuidle at the first letter after "cpu"; the bare name "cpu" also
            // passes because the loop has nothing to check.
            if (name.startsWith("cpu")) {
                for (int i = 3; i < name.length(); i++) {
                    if (!Character.isDigit(name.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static int getCPUMaxFreq() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "48de9f0968b44cac975fa139887992b7");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        int maxFreqFromFreqFile = getMaxFreqFromFreqFile();
        // Zero means no core's cpufreq file gave a value, so the /proc/cpuinfo figure is tried
        // instead.
        return maxFreqFromFreqFile == 0 ? getMaxFreqFromInfoFile() : maxFreqFromFreqFile;
    }

    private static int getMaxFreqFromInfoFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "735e31b885aef1556d8f6b555949172e");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        FileReader fileReader = null;
        int i = 0;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.contains("cpu MHz")) {
                    i = CommonUtil.getFirstInteger(readLine);
                    break;
                }
            }
        } catch (IOException unused) {
        } finally {
            CommonUtil.closeSteam(fileReader);
            CommonUtil.closeSteam(bufferedReader);
        }
        return i;
    }

    private static int getMaxFreqFromFreqFile() {
        int i = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1f0ae2f8432164530409f25ac788dbe7");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        for (int i2 = 0; i2 < getCPUCores(); i2++) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                // Cores whose file is missing or unreadable are skipped and the largest value
                // across cores wins, so mixed cores report the fastest one. Example: 2841600
                // divided by 1000 gives 2841, the fraction dropped by integer division.
                fileReader = new FileReader("/sys/devices/system/cpu/cpu" + i2 + "/cpufreq/cpuinfo_max_freq");
                bufferedReader = new BufferedReader(fileReader);
                String readLine = bufferedReader.readLine();
                if (!TextUtils.isEmpty(readLine)) {
                    // the file holds kHz, the result is in MHz
                    i = Math.max(i, CommonUtil.getFirstInteger(readLine) / 1000);
                }
            } catch (IOException unused) {
            } finally {
                CommonUtil.closeSteam(fileReader);
                CommonUtil.closeSteam(bufferedReader);
            }
        }
        return i;
    }

    public static int getCPUCores() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "62b5915189935289b4738841664bd268");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // API level 10 and below are reported as single-core without reading any file.
        if (Build.VERSION.SDK_INT <= 10) {
            return 1;
        }
        // possible lists the CPUs the kernel can bring up and present those physically there; both
        // are tried before counting directories.
        int coresFromFile = getCoresFromFile("/sys/devices/system/cpu/possible");
        if (coresFromFile == 0) {
            coresFromFile = getCoresFromFile("/sys/devices/system/cpu/present");
        }
        return coresFromFile == 0 ? getCoresFromFileList() : coresFromFile;
    }

    private static int getCoresFromFile(String str) {
        int i = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "815085e72041c8ff120fdb1af0c0c6b7");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(str);
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            // a range such as "0-7" means eight cores
            if (!TextUtils.isEmpty(readLine) && readLine.startsWith("0-")) {
                // Anything not starting with "0-", such as a lone "0" on a single-core device,
                // yields 0 and sends getCPUCores to its next source.
                i = CommonUtil.getFirstInteger(readLine.substring(2)) + 1;
            }
        } catch (IOException unused) {
        } finally {
            CommonUtil.closeSteam(fileReader);
            CommonUtil.closeSteam(bufferedReader);
        }
        return i;
    }

    private static int getCoresFromFileList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "765ebe6849803d3679ba331ffabd9e6d");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER);
        // listFiles returns null when the directory is missing or can't be read, which counts as 0
        // cores.
        int length = listFiles != null ? listFiles.length : 0;
        return length;
    }

    public static String getCPUModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "756d2873fc70414deb3d49c22b96c14e");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Stays "unknown" when no line holds both Hardware and a colon or the file can't be read;
        // otherwise the first matching line wins and the trimmed text after the separator is
        // returned.
        String str = "unknown";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.contains("Hardware") && readLine.contains(":")) {
                    str = readLine.substring(readLine.indexOf(58) + 1).trim();
                    break;
                }
            }
        } catch (IOException unused) {
        } finally {
            CommonUtil.closeSteam(fileReader);
            CommonUtil.closeSteam(bufferedReader);
        }
        return str;
    }

    private static String getAbi() {
        // From API 21 the first entry of SUPPORTED_ABIS, the device's preferred ABI, is used;
        // older releases use CPU_ABI.
        return Build.VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    public static boolean supportX86() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f7da6779577b8ff1fd869a28c3ae8d09");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String abi = getAbi();
        // A case-insensitive substring match, so both x86 and x86_64 count; an empty ABI gives
        // false.
        return (TextUtils.isEmpty(abi) || !abi.toLowerCase().contains("x86")) ? false : true;
    }

    public static boolean isCPUUsageAvail() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9e5ff79717747ffd89e09b209c25b091");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reflects the readability of /proc/stat, checked once when the shared instance was built.
        return CPUUsage.isCPUUsageAvail();
    }

    public static String getCPUUsage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c74285b98433b6ac0a5bb7fa12d14c49");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            // The ratio is scaled to a percentage and truncated by the int cast: 0.075 becomes 7.5
            // and then 7, giving {"usage":7}.
            jSONObject.put("usage", (int) (CPUUsage.getCPUUsage() * 100.0d));
            return jSONObject.toString();
        } catch (JSONException unused) {
            // A JSONException yields an empty string instead of JSON, so callers must handle a
            // non-JSON result.
            return "";
        }
    }
}
