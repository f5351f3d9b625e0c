/*
 * Static helpers for heap usage figures, copying and recursively deleting files, writing text to a
 * file, reading the debuggable flag and toggling a component's enabled state. Each method first
 * calls PatchProxy.proxy and, when that returns non-null, returns its result (or just returns)
 * without running its own body. Heap figures come from Runtime, with the maximum heap read once
 * into a static cache that getUsedRate reads through getMaxMemory.
 */
package gsdk.impl.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;

public class MemoryUtils {
    private static final int UNSET_VALUE = -1;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays -1 until the first getMaxMemory call stores Runtime.maxMemory here; later calls return
     * the stored value.
     */
    private static long cachedMaxMemory = -1;

    public static float getUsedRate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "3cdfd7ddc609afa557c62e45d20c37b3");
        if (result != null) {
            return (Float) result.result;
        }
        // Used heap is the allocated heap minus its free part, the same figure getUsedMemory
        // returns.
        BigDecimal currentMemory = new BigDecimal(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        BigDecimal maxMemory = new BigDecimal(getMaxMemory());
        // Divides to four decimal places with rounding mode 4 (ROUND_HALF_UP), then scales to a
        // percentage; e.g. 50 MB used of a 200 MB maximum gives 0.2500 and returns 25.0.
        float currentRate = (float) currentMemory.divide(maxMemory, 4, 4).doubleValue() * 100.0f;
        Logger2.debug("currentRate %f", Float.valueOf(currentRate));
        return currentRate;
    }

    public static long getUsedMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "9677663a213d9695bae343169e79c9e2");
        if (result != null) {
            return (Long) result.result;
        }
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    private static long getMaxMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "44d5d66ec483b10a80a059d058f34045");
        if (result != null) {
            return (Long) result.result;
        }
        if (cachedMaxMemory != -1) {
            return cachedMaxMemory;
        }
        long maxMemory = Runtime.getRuntime().maxMemory();
        cachedMaxMemory = maxMemory;
        return maxMemory;
    }

    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        if (PatchProxy.proxy(new Object[]{src, dst}, null, patchRedirect, true, "b98221f4d710a9247f76d1bb828f90cc") != null) {
            return;
        }
        // A null argument or a missing source only logs and returns; no exception is thrown in
        // those cases.
        if (src != null && dst != null && src.exists()) {
            try {
                inChannel = new FileInputStream(src).getChannel();
                // Opening dst with FileOutputStream creates it, or truncates an existing file,
                // before the copy.
                outChannel = new FileOutputStream(dst).getChannel();
                outChannel.transferFrom(inChannel, 0L, inChannel.size());
            } finally {
                // Both channels are closed in finally so they are released even when the transfer
                // throws.
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        } else {
            Logger2.debug("copy file failed", new Object[0]);
        }
    }


    public static void deleteRecursively(@NonNull File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, "72e72df994158148d66db59638f642f7") != null) {
            return;
        }
        // A directory's children are removed first because File.delete does not remove a non-empty
        // directory; the directory itself is deleted last.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child.isFile()) {
                            child.delete();
                        } else if (file.isDirectory()) {
                            deleteRecursively(child);
                        }
                    }
                }
            }
            file.delete();
        }
    }

    public static boolean isDebuggable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "c44466f62f80878f99b9c4a690b6dd5f");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception, including one
            // from a null context, yields false.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void writeFile(String filePath, String content) {
        if (PatchProxy.proxy(new Object[]{filePath, content}, null, patchRedirect, true, "7f8b220960643c90233e45a6bd795d97") != null) {
            return;
        }
        try {
            // FileWriter opened with just a path replaces any existing content, and println adds a
            // line separator after the text; an IOException is printed and swallowed, so callers
            // get no failure signal.
            PrintWriter printWriter = new PrintWriter(new FileWriter(filePath));
            printWriter.println(content);
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{context, cls, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "6baf32204779848afb289b4251f80456") != null) {
            return;
        }
        // A null class leaves every component's state unchanged.
        if (cls != null) {
            ComponentName componentName = new ComponentName(context, cls);
            // 1 = COMPONENT_ENABLED_STATE_ENABLED, 2 = COMPONENT_ENABLED_STATE_DISABLED
            int state = enabled ? 1 : 2;
            // 1 = DONT_KILL_APP
            int flags = 1;
            context.getPackageManager().setComponentEnabledSetting(componentName, state, flags);
        }
    }
}
