/*
 * Checks whether the current process holds a given Android permission, with a shortcut for
 * external-storage write access.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionUtils {
  public static ChangeQuickRedirect patchRedirect;

  public static boolean hasPermission(Context context, String str) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, patchRedirect, true, "41512aa19ba907c79faf618cc67a3b59");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // A null context or a null or empty permission name gives false without asking the system.
    if (context == null || TextUtils.isEmpty(str)) {
      return false;
    }
    // The check is made for this process's own pid and uid. 0 means granted, and any other result,
    // such as -1 for denied, gives false.
    if (context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
      return true;
    }
    return false;
  }

  public static boolean hasStoragePermission(Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "a132709a5779110681613054d30c2c7d");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // Only the write permission is checked; the read storage permission is not consulted.
    return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
  }
}
