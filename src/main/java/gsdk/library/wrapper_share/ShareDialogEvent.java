/*
 * Names three dialog events, SHOW, CLICK and DISMISS, plus a Robust hook.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

public enum ShareDialogEvent {
    SHOW,
    CLICK,
    DISMISS;

    public static ChangeQuickRedirect changeQuickRedirect;
}
