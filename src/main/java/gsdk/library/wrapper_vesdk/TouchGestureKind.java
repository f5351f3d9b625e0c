/*
 * Six touch gesture kinds, with Unknown as the first constant.
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;

public enum TouchGestureKind {
    Unknown,
    Tap,
    Pan,
    Rotate,
    Scale,
    LongPress;

    public static ChangeQuickRedirect changeQuickRedirect;
}
