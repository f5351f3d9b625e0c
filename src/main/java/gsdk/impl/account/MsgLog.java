/*
 * Static logger tagged ByteMsg whose level methods route each message either to an installed
 * LogListener or, when debugging is on, to Android Log with the current thread appended. The
 * return value tells which path ran: 0 for the listener, Log's own result for Log, and -1 when the
 * message is dropped.
 */
package gsdk.impl.account;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgLog {

    public static int info(String content) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{content}, null, patchRedirect, true, "720ddc600413ebb9740a55e020ee40b9");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        // A listener takes precedence over debugEnabled, so once one is set messages go there even
        // with debugging off.
        if (listener != null) {
            listener.info(TAG, content);
            return 0;
        }
        if (debugEnabled) {
            // Thread.toString is appended in brackets, e.g. "connected[Thread[main,5,main]]".
            return Log.d(TAG, content + "[" + Thread.currentThread() + "]");
        }
        return -1;
    }

    public static int debug(String content) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{content}, null, patchRedirect, true, "21051cef9d2ebf1bb37830714a0a5d10");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        if (listener != null) {
            listener.debug(TAG, content);
            return 0;
        }
        if (debugEnabled) {
            return Log.w(TAG, content + "[" + Thread.currentThread() + "]");
        }
        return -1;
    }

    public static int error(String content) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{content}, null, patchRedirect, true, "374fbcdbdd680d6d2676094212b93133");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        if (listener != null) {
            listener.error(TAG, content);
            return 0;
        }
        if (debugEnabled) {
            return Log.e(TAG, content + "[" + Thread.currentThread() + "]");
        }
        return -1;
    }

    /**
     * Both settings are static and process-wide; setListener(null) falls back to Android Log.
     */
    private static boolean debugEnabled = false;

    private static LogListener listener;

    /**
     * Receives tag and message in place of Log; info, debug and error here call the matching
     * method.
     */
    public interface LogListener {
        void verbose(String tag, String msg);

        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);

        void exception(String tag, String msg, Throwable e);
    }

    public static void setDebugEnabled(boolean enabled) {
        MsgLog.debugEnabled = enabled;
    }

    public static void setListener(LogListener listener) {
        MsgLog.listener = listener;
    }

    public static final String TAG = "ByteMsg";

    public static ChangeQuickRedirect patchRedirect;
}
