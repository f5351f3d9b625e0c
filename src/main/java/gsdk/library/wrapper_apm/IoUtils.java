/*
 * Static helpers that close resources while ignoring errors, create directory trees and set file
 * permissions. Each method first offers its call to PatchProxy and returns early on a non-null
 * result, so its own body runs only when no patch takes the call.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class IoUtils {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; it decides whether a patch
     * replaces a method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, "fdf9b4d1ca89663321cea24ab946784e") != null) {
            return;
        }
        // A null closeable does nothing, and catching Throwable swallows runtime errors as well as
        // IOException.
        if (closeable != null) {
            // closeQuietly means don't throw exception
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static void closeZipFile(ZipFile file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "bf5ef71ada0672e9523f0cb4bc0e7718") != null) {
            return;
        }
        // Null returns at once; only IOException from close is swallowed, so runtime exceptions
        // still propagate.
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
        }
    }

    public static void makeDirs(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "e2b66adce3367cebbaf7ad6088c847ff") != null) {
            return;
        }
        // mkdirs also creates missing parents; its boolean result is ignored, so a failure passes
        // silently.
        new File(path).mkdirs();
    }

    // Calls the hidden android.os.FileUtils.setPermissions by reflection; uid and gid of -1 leave owner and group unchanged.
    public static void setPermissions(String file, int mode) {
        if (PatchProxy.proxy(new Object[]{file, new Integer(mode)}, null, changeQuickRedirect, true, "4e845dececb423c290905eadab5e9a40") != null) {
            return;
        }
        ReflectUtils.invokeStaticMethod("android.os.FileUtils", "setPermissions",
                new Object[]{file, Integer.valueOf(mode), Integer.valueOf(-1), Integer.valueOf(-1)});
    }
}
