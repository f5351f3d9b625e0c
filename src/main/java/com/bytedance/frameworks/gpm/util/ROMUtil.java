/*
 * Reports the total and available space of the device's data partition in kilobytes, and a ROM
 * model string taken from one shared ROMModel instance. Each method first hands the call to
 * PatchProxy.proxy with the shared changeQuickRedirect field. A non-null result is returned in
 * place of the local computation.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Environment;
import android.os.StatFs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ROMUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ROMModel romModel = new ROMModel();

    public static int getROMSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7a122068093e718d6c14efb5ef247588");
        if(proxy != null) {
            return ((Integer) proxy.result).intValue();
        } else {
            File dataDirectory = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            // Block size is widened to long before multiplying so the byte total cannot overflow
            // int before the division, e.g. 4096-byte blocks times 1,000,000 blocks gives
            // 4,096,000,000 bytes, which becomes 4,000,000 KB.
            return (int) (((((long) statFs.getBlockSize()) * statFs.getBlockCount()) / 1024));
        }
    }

    public static int getROMSizeAvail() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c717456a869abf271b3d02ddb48a9bad");
        if(proxy != null) {
            return ((Integer) proxy.result).intValue();
        } else {
            File dataDirectory = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            // Uses the same long arithmetic and division by 1024 as getROMSize, but counts only
            // the blocks available to the app instead of every block.
            return (int) (((((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks())) / 1024));
        }
    }

    /**
     * As an instance method it passes this and false to the proxy, unlike the static methods,
     * which pass null and true.
     */
    String getRomModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a69f76b3b9d8058f742b5c0358bd3d2");
        if(proxy != null) {
            return (String) proxy.result;
        } else {
            return romModel.getRomModel();
        }
    }
}
