/*
 * Static helpers for the log pipeline: a replaceable network check that LogSender calls before
 * each upload, a call into LogDatabase.deleteLogs, and UTF-8 encoding of strings.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public final class ApmHelper {

    /**
     * UTF-8 Encoding
     */
    public static final String CHARSET_UTF8 = "UTF-8";

    private static NetworkChecker checker = new DefaultNetworkChecker();
    /**
     * Set by the first setNetworkChecker call, even one passing null, so every later call is
     * ignored and the checker can be chosen only once.
     */
    private static boolean delegateSet;

    /**
     * Network checker implementation
     */
    public interface NetworkChecker {
        /**
         * check network availability
         */
        boolean isNetworkAvailable(Context context);
    }

    public static void setNetworkChecker(NetworkChecker delegate) {
        if (delegateSet) {
            return;
        }
        if (delegate != null) {
            checker = delegate;
        }
        delegateSet = true;
    }

    public static void sendPendingLogs(Context ctx) {
        try {
            // Passes a null name, zero and zero to deleteLogs. Any exception is swallowed, so
            // callers get no failure signal.
            LogDatabase.getInstance(ctx).deleteLogs(null, 0, 0L);
        } catch (Exception ignored) {
        }
    }

    //check network
    static boolean checkNetwork(Context ctx) {
        return checker.isNetworkAvailable(ctx);
    }

    public static byte[] toUtf8Bytes(String str) {
        byte[] bytes;
        try {
            // Null or empty input yields null rather than an empty array.
            if (str != null && str.length() > 0) {
                bytes = str.getBytes(CHARSET_UTF8);
            } else {
                bytes = null;
            }
        } catch (UnsupportedEncodingException ue) {
            bytes = str.getBytes();
        }
        return bytes;
    }

    public static class DefaultNetworkChecker implements NetworkChecker {
        @Override
        public boolean isNetworkAvailable(Context context) {
            // Reports no network, so until a delegate is installed the sender skips every upload
            // and waits its default interval.
            return false;
        }
    }
}
