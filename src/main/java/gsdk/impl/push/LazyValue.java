package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Lazily computed value.
 *
 * @param <T> the type of the computed value
 */
public abstract class LazyValue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile, so a thread that reads a non-null value without taking the lock sees the fully
     * built object.
     */
    private volatile T cachedValue;

    /**
     * Returns the lazily computed value, computing it on first access under a lock.
     *
     * @return the lazily computed value
     */
    public final T getValue(Object... params) {
        // When the patch proxy returns a result, that result is returned instead of running the
        // method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false,
                "20ffca9a1288f82147f8b51102e4c4c8");
        if (result != null) {
            return (T) result.result;
        }
        if (cachedValue == null) {
            synchronized (this) {
                // Checked again under the lock so only one thread computes. A null result is not
                // cached, so compute runs again on the next call. params matter only to the call
                // that computes.
                if (cachedValue == null) {
                    cachedValue = compute(params);
                }
            }
        }

        return cachedValue;
    }

    /**
     * The actual computation.
     *
     * @param params The parameters which the computation works on
     * @return the computed value
     */
    protected abstract T compute(Object ... params);
}
