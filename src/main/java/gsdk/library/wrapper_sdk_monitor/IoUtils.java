/*
 * Closes a Closeable for cleanup paths. A null argument is ignored, and any Throwable from close()
 * is swallowed, so a failed close never reaches the caller.
 */
package gsdk.library.wrapper_sdk_monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;

public class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Close the given {@link Closeable}.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, "2fcb1aa15e6cb2c5b046172e03fa6cbf") != null) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final Throwable ignored) {
            }
        }
    }
}
