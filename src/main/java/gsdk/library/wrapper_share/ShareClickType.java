/*
 * Lists three click kinds, close, detail and user detail, with a Robust hook.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

public enum ShareClickType {
    CLICK_TYPE_CLOSE,
    CLICK_TYPE_DETAIL,
    CLICK_TYPE_USER_DETAIL;

    public static ChangeQuickRedirect changeQuickRedirect;
}
