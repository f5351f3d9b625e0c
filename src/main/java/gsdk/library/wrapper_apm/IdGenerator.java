/*
 * Two small helpers: one unboxes a Long with null mapped to 0, and one produces random hexadecimal
 * IDs from a time-seeded Random that is created on the first call.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public class IdGenerator {
  public static ChangeQuickRedirect patchRedirect;
  private static Random random;

  public static long longOrZero(Long l) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{l}, null, patchRedirect, true, "65e0aefc7cea6811e67b8efee34a1771");
    if (proxy != null) {
      return ((Long) proxy.result).longValue();
    }
    if (l == null) {
      return 0;
    }
    return l.longValue();
  }

  public static String randomHexId() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "f915922f7c1c24bf0c1e808dea559693");
    if (proxy != null) {
      return (String) proxy.result;
    }
    // The Random is built once, on first use, and reused by later calls, so IDs are not reseeded
    // on each call.
    if (random == null) {
      random = new Random(System.currentTimeMillis());
    }
    // Long.toHexString treats the value as unsigned and drops leading zeros, so an ID has 1 to 16
    // hex digits; for example, 255 gives "ff" and -1 gives sixteen "f".
    return Long.toHexString(random.nextLong());
  }
}
