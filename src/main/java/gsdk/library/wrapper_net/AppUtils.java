/*
 * Static helpers for hex and MD5 encoding, date formatting, and checks on the current process and
 * running services. getProcessName stores the current process name in a static field after the
 * first lookup. It tries ActivityManager's running-process list matched on the own pid, then falls
 * back to /proc/<pid>/cmdline; isMainProcess builds on that name. Every method first passes its
 * arguments to PatchProxy.proxy and returns that result, if non-null, instead of running its own
 * body.
 */
package gsdk.library.wrapper_net;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.StringUtils;

public class AppUtils {
    /**
     * Cache filled by getProcessName and reused whenever StringUtils.isEmpty says it holds a name;
     * a failed cmdline read stores null here.
     */
    private static String processName;
    public static ChangeQuickRedirect patchRedirect;
    public static String bytesToHexString(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, null, patchRedirect, true, "17c43577dbcdceb66b2145887aeb1937");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Each byte is masked with 255 to read it unsigned, padded to two digits and followed by a
        // space; e.g. {0x0A, (byte) 0xFF} gives "0a ff ", then uppercase and trim give "0A FF". An
        // empty array gives "".
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            sb.append(hexString);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }

    public static String md5(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "46fbac307b9bfc070d7fc761e1de65c5");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Null or empty input returns "" rather than the digest of an empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII text.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = '0' + hexString;
                }
                // Lowercase digits with no separators, so the 16-byte digest becomes 32
                // characters, unlike the spaced uppercase form of bytesToHexString.
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatTime(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, patchRedirect, true, "528a0c42075ee3a5662f976992daf843");
        // j is milliseconds since the epoch, formatted with the default locale's date-time style
        // and the default time zone.
        return proxy != null ? (String) proxy.result : DateFormat.getDateTimeInstance().format(new Date(j));
    }

    public static boolean isMainProcess(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "36511c234a145b510072ef4140f089ee");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String processName2 = getProcessName(context);
        // True only for a non-null name with no ':' that equals the package name; a name such as
        // "com.example.app:push" gives false.
        return (processName2 == null || !processName2.contains(":")) && processName2 != null && processName2.equals(context.getPackageName());
    }

    public static boolean isMainProcessName(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, patchRedirect, true, "6b2e42e24842954e88d126be6bcfae1c");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (str == null || !str.contains(":")) && str != null && str.equals(context.getPackageName());
    }

    public static String getProcessName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "ced9305af5402cfcf3d667dc10d36a34");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // A cached name skips the system queries entirely.
        String str2 = processName;
        if (!StringUtils.isEmpty(str2)) {
            return str2;
        }
        try {
            int myPid = Process.myPid();
            // Any exception in this loop is printed and control falls through to the cmdline read.
            for (ActivityManager.RunningAppProcessInfo next : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses()) {
                // Only the entry whose pid matches this process is used; the name is cached before
                // returning.
                if (next.pid == myPid) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("Process", "processName = " + next.processName);
                    }
                    processName = next.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to the kernel's view of this process
        processName = readProcessCmdline();
        return processName;
    }

    private static String readProcessCmdline() {
        BufferedReader bufferedReader = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "327616fc2d897e46c8a7980e20257cae");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String sb2;
        try {
            // ISO-8859-1 maps each byte to one char, so the bytes of the name pass through
            // unchanged.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder sb = new StringBuilder();
            // cmdline is NUL-terminated; stop at the first NUL or end of stream
            while (true) {
                int read = bufferedReader.read();
                if (read <= 0) {
                    break;
                }
                sb.append((char) read);
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("Process", "get processName = " + sb.toString());
            }
            sb2 = sb.toString();
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e2) {
                }
            }
            // Any failure yields null, which getProcessName then stores and returns.
            return null;
        }
        try {
            bufferedReader.close();
        } catch (Exception e) {
        }
        return sb2;
    }

    public static boolean isPushProcess(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "55ca0738965307b3fdbb7d7bbab5ae40");
        // Matches names ending in ":push", e.g. "pkg:push"; null gives false.
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : str != null && str.endsWith(":push");
    }

    public static boolean isServiceRunning(Context context, Class<? extends Service> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, cls}, null, patchRedirect, true, "743d9ba032bdfe1de75133d923327d9b");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null arguments answer false without querying the system.
        if (context == null || cls == null) {
            return false;
        }
        try {
            // Integer.MAX_VALUE places no practical cap on how many running services are listed.
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                // Compares the fully qualified class name only, skipping null entries; the first
                // match returns true.
                if (runningServiceInfo != null && runningServiceInfo.service != null && TextUtils.equals(cls.getName(), runningServiceInfo.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // A query failure is reported as not running.
            return false;
        }
    }
}
