/*
 * Five quality levels ordered POOR through EXCELLENT, with UNKNOWN last.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;

public enum NetworkQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN;
    public static ChangeQuickRedirect patchRedirect;
}
