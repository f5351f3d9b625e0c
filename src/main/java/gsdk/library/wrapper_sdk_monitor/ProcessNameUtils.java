/*
 * Looks up the current process name through ProcessUtils.getProcessName and caches it in a static
 * field. It also derives and caches a sanitized form of that name. Each getter computes its value
 * only while its field is null and returns the cached string afterward, ignoring any context
 * passed on later calls.
 */
package gsdk.library.wrapper_sdk_monitor;

import gsdk.library.wrapper_utility.ProcessUtils;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProcessNameUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String processName;
    private static String sanitizedProcessName;

    public static String getSanitizedProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "095f125eb55885ffd33279262c07760f");
        if (result != null) {
            return (String) result.result;
        }
        if (sanitizedProcessName == null) {
            String name = ProcessUtils.getProcessName(context);
            // The package name is replaced by p, and colons and dots become underscores. For
            // example, com.example.app:push becomes p:push and then p_push.
            sanitizedProcessName = name.replace(context.getPackageName(), "p").replace(":", "_");
            sanitizedProcessName = sanitizedProcessName.replace(".", "_");
        }
        return sanitizedProcessName;
    }

    public static String getProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "12c7983bcf5484187582be40ea2f4262");
        if (result != null) {
            return (String) result.result;
        }
        if (processName == null) {
            processName = ProcessUtils.getProcessName(context);
        }
        return processName;
    }
}
