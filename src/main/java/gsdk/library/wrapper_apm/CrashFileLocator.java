/*
 * Maps a crash type to an array of crash files; the static field is a hot-fix redirect hook, as in
 * Ensure.
 */
package gsdk.library.wrapper_apm;

import com.bytedance.crash.CrashType;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public class CrashFileLocator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public File[] listCrashFiles(CrashType type) {
        return null;
    }
}
