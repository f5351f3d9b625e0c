/*
 * Null-tolerant equality check shared by other classes. The static areEqual first offers the call
 * to the patch proxy. When the proxy gives no result, the call is delegated to one shared
 * DefaultEquivalence instance.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Equivalence {
  public static ChangeQuickRedirect patchRedirect;
  private static final DefaultEquivalence DEFAULT_INSTANCE = new DefaultEquivalence();

  private Equivalence() {
  }

  public static boolean areEqual(Object obj, Object obj2) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, null, patchRedirect, true, "d4c03613ef967d584fc72982c3fd9cea");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    return DEFAULT_INSTANCE.areEqual(obj, obj2);
  }

  public static class DefaultEquivalence {
    public static ChangeQuickRedirect patchRedirect;
    private DefaultEquivalence() {
    }

    public boolean areEqual(Object obj, Object obj2) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, patchRedirect, false, "9f113a173cdb2a513386dc809a939b5a");
      if (proxy != null) {
        return ((Boolean) proxy.result).booleanValue();
      }
      // Identity is tested first, so two nulls compare equal. A null first argument against a
      // non-null second gives false without calling equals.
      return obj == obj2 || (obj != null && obj.equals(obj2));
    }
  }
}
