/*
 * Four share result states, START, SUCCESS, FAILED and CANCELED, plus a Robust hook.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

public enum ShareResultStatus {
    START,
    SUCCESS,
    FAILED,
    CANCELED;

    public static ChangeQuickRedirect changeQuickRedirect;
}
