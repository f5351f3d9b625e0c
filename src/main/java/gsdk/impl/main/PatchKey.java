/*
 * Value object keyed by an id, a PatchTarget and an optional extra, with equality over all three
 * fields and a hash over id and target.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PatchKey {

  public final int id;
  public final PatchTarget target;
  public final Object extra;

  public PatchKey(int id, PatchTarget target, Object extra) {
    this.id = id;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, "929ee0278d44035d97a3e5aa43bbd24f");
    if (patchProxyResult != null) {
      return (Boolean) patchProxyResult.result;
    }
    if (this == other) {
      return true;
    }

    if (!(other instanceof PatchKey)) {
      return false;
    }

    PatchKey key = (PatchKey) other;
    if (id != key.id) {
      return false;
    }

    // target must be non-null here, or this throws NullPointerException.
    if (!target.equals(key.target)) {
      return false;
    }

    // Together these two checks make extra null-safe and symmetric: both null counts as equal, one
    // null does not, e.g. "x" against null fails this check.
    if (extra != null && !extra.equals(key.extra)) {
      return false;
    }
    //noinspection RedundantIfStatement
    if (key.extra != null && !key.extra.equals(extra)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ce785d172b4bfd6dc3313a9c3194a45d");
    if (patchProxyResult != null) {
      return (Integer) patchProxyResult.result;
    }
    // Shifting by 31 keeps only the lowest bit of the target hash, as the sign bit: a target hash
    // of 3 gives Integer.MIN_VALUE + id.
    return (target.hashCode() << 31) + id;
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
