/*
 * Three permission states, SHOW, DENIED and GRANTED, with a Robust patch hook.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

public enum PermissionStatus {
    SHOW,
    DENIED,
    GRANTED;

    public static ChangeQuickRedirect changeQuickRedirect;
}
