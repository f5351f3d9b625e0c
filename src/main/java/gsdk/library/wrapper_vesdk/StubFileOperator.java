/*
 * A do-nothing file operator: release has no effect, and compare returns -1 for any two paths.
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;

public class StubFileOperator {
    public static ChangeQuickRedirect patchRedirect;

    public void release() {
    }

    public int compare(String path1, String path2) {
        return -1;
    }
}
