package gsdk.impl.screenrecord;

import android.util.Log;

/**
 * 录屏模块日志类
 */
public class RecordLogger {
    /**
     * 日志输出自定义接口
     */
    public interface LogWriter {
        /**
         * debug 输出接口
         *
         * @param tag 日志标签
         * @param msg 日志信息
         * @param tr  异常信息
         * @return 结果
         */
        int debug(String tag, String msg, Throwable tr);

        /**
         * info 输出接口
         *
         * @param tag 日志标签
         * @param msg 日志信息
         * @param tr  异常信息
         * @return 结果
         */
        int info(String tag, String msg, Throwable tr);

        /**
         * warning 输出接口
         *
         * @param tag 日志标签
         * @param msg 日志信息
         * @param tr  异常信息
         * @return 结果
         */
        int warn(String tag, String msg, Throwable tr);

        /**
         * error 输出接口
         *
         * @param tag 日志标签
         * @param msg 日志信息
         * @param tr  异常信息
         * @return 结果
         */
        int error(String tag, String msg, Throwable tr);
    }

    /**
     * 日志默认前缀
     */
    private static final String TAG_PREFIX = "ByteREC";

    /**
     * 日志输出函数
     */
    private static LogWriter delegate;

    /**
     * Only read, never assigned in this class, so it stays Log.INFO, and the warn and error checks
     * against it always pass.
     */
    private static int logLevel = Log.INFO;

    private static boolean debugEnabled = false;

    private static boolean loggingEnabled = false;

    public static boolean isLoggable() {
        return isEnabled();
    }

    /**
     * Level that gates debug and the single-argument info. It is VERBOSE when RecorderSdk.isEnable
     * is set, otherwise INFO. Both values are at or below INFO, so info(msg) is never filtered.
     */
    private static int getLogLevel() {
        if (RecorderSdk.enabled) {
            return Log.VERBOSE;
        } else {
            return Log.INFO;
        }
    }

    public static boolean isEnabled() {
        return debugEnabled || loggingEnabled;
    }

    /**
     * debug 级别打印
     *
     * @param msg msg
     * @return 输出结果，未输出时为 0
     */
    public static int debug(String msg) {
        // Debug output is dropped only when the level is INFO and neither enable flag is set.
        // Either flag forces it through.
        if (getLogLevel() > Log.DEBUG && !isEnabled()) {
            return 0;
        }
        // A registered delegate replaces android.util.Log entirely, and its return value is passed
        // back to the caller.
        if (delegate != null) {
            return delegate.debug(TAG_PREFIX + "[Java]", msg, null);
        }

        return Log.d(TAG_PREFIX + "[Java]", msg);
    }

    /**
     * debug 级别打印
     *
     * @param tag 日志tag
     * @param msg 日志内容
     * @return 输出结果，未输出时为 0
     */
    public static int debug(String tag, String msg) {
        if (getLogLevel() > Log.DEBUG && !isEnabled()) {
            return 0;
        }
        if (delegate != null) {
            return delegate.debug(formatTag(tag), msg, null);
        }

        return Log.d(formatTag(tag), msg);
    }

    /**
     * info 级别打印
     *
     * @param msg 日志内容
     * @return 输出结果，未输出时为 0
     */
    public static int info(String msg) {
        if (getLogLevel() > Log.INFO) {
            return 0;
        }
        if (delegate != null) {
            return delegate.info(TAG_PREFIX + "[Java]", msg, null);
        }

        return Log.i(TAG_PREFIX + "[Java]", msg);
    }

    /**
     * info 级别打印
     *
     * @param tag 日志tag
     * @param msg 日志内容
     * @return 输出结果，未输出时为 0
     */
    public static int info(String tag, String msg) {
        if (logLevel > Log.INFO) {
            return 0;
        }
        if (delegate != null) {
            return delegate.info(formatTag(tag), msg, null);
        }

        return Log.i(formatTag(tag), msg);
    }

    /**
     * warning 级别打印
     *
     * @param msg 日志内容
     * @return 输出结果，未输出时为 0
     */
    public static int warn(String msg) {
        if (logLevel > Log.WARN) {
            return 0;
        }
        if (delegate != null) {
            return delegate.warn(TAG_PREFIX + "[Java]", msg, null);
        }

        return Log.w(TAG_PREFIX + "[Java]", msg);
    }

    /**
     * warning 级别打印
     *
     * @param tag 日志tag
     * @param msg 日志内容
     * @return 输出结果，未输出时为 0
     */
    public static int warn(String tag, String msg) {
        if (logLevel > Log.WARN) {
            return 0;
        }
        if (delegate != null) {
            return delegate.warn(formatTag(tag), msg, null);
        }

        return Log.w(formatTag(tag), msg);
    }

    /**
     * warning 级别打印
     *
     * @param tag 日志tag
     * @param msg 日志内容
     * @param tr  错误信息
     * @return 输出结果，未输出时为 0
     */
    public static int warn(String tag, String msg, Throwable tr) {
        if (logLevel > Log.WARN) {
            return 0;
        }
        if (delegate != null) {
            return delegate.warn(formatTag(tag), msg, tr);
        }

        return Log.w(formatTag(tag), msg, tr);
    }

    /**
     * error 级别打印
     *
     * @param tag 日志tag
     * @param msg 日志内容
     * @return 输出结果，未输出时为 0
     */
    public static int error(String tag, String msg) {
        if (logLevel > Log.ERROR) {
            return 0;
        }
        if (delegate != null) {
            return delegate.error(formatTag(tag), msg, null);
        }

        return Log.e(formatTag(tag), msg);
    }

    /**
     * error 级别打印
     *
     * @param tag 日志tag
     * @param msg 日志内容
     * @param tr  错误信息
     * @return 输出结果，未输出时为 0
     */
    public static int error(String tag, String msg, Throwable tr) {
        if (logLevel > Log.ERROR) {
            return 0;
        }
        if (delegate != null) {
            return delegate.error(formatTag(tag), msg, tr);
        }

        return Log.e(formatTag(tag), msg, tr);
    }

    /**
     * In a debuggable app the exception is rethrown, wrapped, so it surfaces at once. Otherwise it
     * is only logged at error level. In the debuggable branch tr must be non-null, because its
     * message is read.
     */
    public static int reportException(String tag, Throwable tr) {
        if (BuildEnv.isDebuggableApp()) {
            throw new RuntimeException("Catch unhandled exception, current is debug, remind you to fix it." + tr.getMessage(), tr);
        } else {
            return error(tag, "Unhandled exception, log it in release state", tr);
        }
    }

    /**
     * Example: tag "Encoder" gives "ByteREC[Java][Encoder]". Calls without a tag use
     * "ByteREC[Java]".
     */
    private static String formatTag(String tag) {
        return TAG_PREFIX + "[Java][" + tag + "]";
    }

    /**
     * Turns on debug output whatever level getLogLevel returns. It also makes isLoggable() true
     * for callers that guard their message building with it.
     */
    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }
}
