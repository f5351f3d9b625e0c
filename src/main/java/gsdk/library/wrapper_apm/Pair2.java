/*
 * Generic pair of two nullable, publicly writable elements. equals compares both elements through
 * Equivalence.areEqual. hashCode combines the element hashes so that equal pairs hash alike. The
 * static factory of offers the same construction as the constructor.
 */
package gsdk.library.wrapper_apm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Pair2<F, S> {
  public static ChangeQuickRedirect patchRedirect;
  @Nullable
  public F first;
  @Nullable
  public S second;

  public Pair2(@Nullable F f, @Nullable S s) {
    this.first = f;
    this.second = s;
  }

  @Override
  public boolean equals(Object obj) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, "34e77ea821236c43e005dcb366861e9f");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // Only the class is checked, not the type arguments, so pairs with different generic types but
    // equal elements are equal. A null argument also gives false here.
    if (!(obj instanceof Pair2)) {
      return false;
    }
    Pair2 pair2 = (Pair2) obj;
    if (!Equivalence.areEqual(pair2.first, this.first) || !Equivalence.areEqual(pair2.second, this.second)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8cd2b32eff654ab475cccc99f2de4787");
    if (proxy != null) {
      return ((Integer) proxy.result).intValue();
    }
    int i = 0;
    F f = this.first;
    int hashCode = f == null ? 0 : f.hashCode();
    S s = this.second;
    if (s != null) {
      i = s.hashCode();
    }
    // A null element counts as 0. XOR makes (a, b) and (b, a) hash alike; for example, element
    // hashes 5 and 3 give 6 either way. Two elements with equal hashes give 0.
    return hashCode ^ i;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6e0a863e6bb63ae6127dd234187fd864");
    if (proxy != null) {
      return (String) proxy.result;
    }
    // Elements are separated by one space, and a null prints as "null"; for example, of("a", null)
    // shows Pair{a null}.
    return "Pair{" + this.first + " " + this.second + "}";
  }

  @NonNull
  public static <A, B> Pair2<A, B> of(@Nullable A a, @Nullable B b) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{a, b}, null, patchRedirect, true, "b170135c10baa81012197af74738d07c");
    if (proxy != null) {
      return (Pair2) proxy.result;
    }
    return new Pair2<>(a, b);
  }
}
