/*
 * Deprecated list of eight gesture kinds, from TAP to ANY_SUPPORTED.
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public enum GestureType {
    TAP,
    SWIPE,
    PINCH,
    LONG_TAP,
    DRAG,
    DROP,
    DOUBLE_CLICK,
    ANY_SUPPORTED;

    public static ChangeQuickRedirect changeQuickRedirect;
}
