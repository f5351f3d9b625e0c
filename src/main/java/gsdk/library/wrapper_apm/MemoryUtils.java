/*
 * Reports the heap the JVM currently uses, in bytes.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MemoryUtils {
  public static ChangeQuickRedirect patchRedirect;

  public static long getUsedMemory() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5048f43a6e663f83869b550a23ec1422");
    if (proxy != null) {
      return (Long) proxy.result;
    }
    // Heap reserved by the runtime minus its free part; for example, 64 MB total with 20 MB free
    // gives 44 MB.
    return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
  }
}
