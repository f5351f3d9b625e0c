/*
 * Two token kinds, TOKEN_NORMAL and TOKEN_GUIDE, plus a Robust patch hook.
 */
package gsdk.library.wrapper_share;

import com.meituan.robust.ChangeQuickRedirect;

public enum TokenType {
    TOKEN_NORMAL,
    TOKEN_GUIDE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
