/*
 * Holds an error's timestamp, duration, message and captured frames, and renders the frames as
 * tab-indented "at" lines.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ErrorRecord {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long timestamp;
    public long duration;
    public String message;
    public StackTraceElement[] stackTrace;

    String formatStackTrace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "64ba11285f79845202aa919579562355");
        if (result != null) {
            return (String) result.result;
        }
        StringBuilder stackTraceBuilder = new StringBuilder();

        // The first nine frames are skipped
        for (int i = 9; i < stackTrace.length; i++) {
            // Each remaining frame becomes one line: with 12 frames, indices 9 to 11 give three
            // lines, and with nine or fewer frames the result is an empty string. A null
            // stackTrace throws NullPointerException.
            stackTraceBuilder.append("\tat ").append(stackTrace[i].toString()).append("\n");
        }
        return stackTraceBuilder.toString();

    }
}
