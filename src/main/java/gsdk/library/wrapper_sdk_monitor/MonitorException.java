/*
 * Checked exception that keeps an integer code and a message in its own public fields. The message
 * is not passed to Exception, so getMessage() returns null and callers must use getErrorMessage().
 */
package gsdk.library.wrapper_sdk_monitor;

import com.meituan.robust.ChangeQuickRedirect;

public class MonitorException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;
    public MonitorException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
