/*
 * Static logging front end: every log call ends in log, which compares the message level's ordinal
 * with a stored threshold and passes messages that pass to the current LogPrinter. The default
 * printer writes through android.util.Log, mapping each Level to a Log priority. setPrinter swaps
 * the printer and setLevel moves the threshold, both as process-wide static state. The Format
 * variants build text with String.format, and logThrowable joins a note, the message and the stack
 * frames into one ERROR message. Each method returns early when PatchProxy yields a result.
 */
package gsdk.impl.main;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Logger3 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Only setLevel changes this, and only ever to true; switching to another level later leaves
     * it set.
     */
    public static boolean debugEnabled = false;
    /**
     * The threshold. Messages whose level ordinal is below this one's are dropped, so the default
     * INFO drops only DEBUG.
     */
    private static Level level = Level.INFO;
    /**
     * Default sink, used until setPrinter replaces it.
     */
    private static LogPrinter printer = new LogPrinter() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void print(String tag, String msg, Level level) {
            if (PatchProxy.proxy(new Object[]{tag, msg, level}, this, patchRedirect, false, "cd01d8dae8ed2cb440f72371c0f4b501") != null) {
                return;
            }
            Log.println(toPriority(level), tag, msg);
        }

        // Maps DEBUG, INFO, WARNING and ERROR to the matching Log priority; NONE falls to the
        // default branch and prints as VERBOSE.
        private int toPriority(Level level) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{level}, this, patchRedirect, false, "738f133db2c72a84a84dc9332a1876ee");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            }
            switch (level) {
                case DEBUG:
                    return Log.DEBUG;
                case INFO:
                    return Log.INFO;
                case WARNING:
                    return Log.WARN;
                case ERROR:
                    return Log.ERROR;
                default:
                    return Log.VERBOSE;
            }
        }
    };

    /**
     * Declaration order is significant: log compares ordinals, so DEBUG(0) < INFO(1) < WARNING(2)
     * < ERROR(3) < NONE(4).
     */
    public enum Level {
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        NONE;

        public static ChangeQuickRedirect patchRedirect;
    }

    private Logger3() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Sets the threshold for every later call on any thread; setting DEBUG also switches
     * debugEnabled on.
     */
    public static void setLevel(Level newLevel) {
        level = newLevel;
        if (newLevel == Level.DEBUG) {
            debugEnabled = true;
        }
    }

    /**
     * Replaces the sink for all later messages; the printer passed in is used as is.
     */
    public static void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    /**
     * String.format runs before log checks the level, so the formatting cost is paid, and any
     * format exception is thrown, even when the message is later filtered out. The same holds for
     * each Format variant below.
     */
    public static void logErrorFormat(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, patchRedirect, true, "6e35563bb191beddf1775aef3618e868") != null) {
            return;
        }
        log(tag, String.format(msg, args), Level.ERROR);
    }

    public static void logError(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "99256ff121570a764ea03389138ad5d7") != null) {
            return;
        }
        log(tag, msg, Level.ERROR);
    }

    public static void logWarningFormat(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, patchRedirect, true, "496361391a8a5e2d6c1c6b1082209047") != null) {
            return;
        }
        log(tag, String.format(msg, args), Level.WARNING);
    }

    public static void logWarning(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "378a434107f49035995081f7dc3b8be1") != null) {
            return;
        }
        log(tag, msg, Level.WARNING);
    }

    public static void logInfoFormat(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, patchRedirect, true, "2981937159b30e9ea6a530a74858d248") != null) {
            return;
        }
        log(tag, String.format(msg, args), Level.INFO);
    }

    public static void logInfo(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "f02c5205f03d3a41b58defe8aa6ec72d") != null) {
            return;
        }
        log(tag, msg, Level.INFO);
    }

    public static void logDebugFormat(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, patchRedirect, true, "7b1da6b286967cab227b7ed5c369d56d") != null) {
            return;
        }
        log(tag, String.format(msg, args), Level.DEBUG);
    }

    public static void logDebug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "3a3bbbbf7f8bf543cf00543421a23970") != null) {
            return;
        }
        log(tag, msg, Level.DEBUG);
    }

    public static void log(String tag, String msg, Level msgLevel) {
        if (PatchProxy.proxy(new Object[]{tag, msg, msgLevel}, null, patchRedirect, true, "84ec26469339a96d741c5cd0ddc79031") != null) {
            return;
        }
        // Example: with the threshold at WARNING(2), INFO(1) is dropped and ERROR(3) prints. With
        // NONE(4), only messages logged at Level.NONE itself get through.
        if (msgLevel.ordinal() >= level.ordinal()) {
            printer.print(tag, msg, msgLevel);
        }
    }

    public static void logThrowable(String tag, Throwable th) {
        if (PatchProxy.proxy(new Object[]{tag, th}, null, patchRedirect, true, "b3bc657a846d1b1d002838de1d198198") != null) {
            return;
        }
        logThrowable(tag, th, null);
    }

    /**
     * Builds one ERROR message: an optional note line, then th.getMessage(), which appears as the
     * text "null" when the throwable has none, then one stack frame per line.
     */
    public static void logThrowable(String tag, Throwable th, String note) {
        String prefix;
        if (PatchProxy.proxy(new Object[]{tag, th, note}, null, patchRedirect, true, "e062046b7d01024b7ed0d3e21b294282") != null) {
            return;
        }
        // A null note adds nothing, so the message starts directly with the throwable's text.
        if (note == null) {
            prefix = "";
        } else {
            prefix = note + "\n";
        }
        log(tag, prefix + th.getMessage() + "\n" + getStackTraceText(th), Level.ERROR);
    }

    /**
     * Returns an empty string for a null throwable or a null frame array. Otherwise each frame's
     * toString is followed by a newline, so the text ends with a newline.
     */
    private static String getStackTraceText(Throwable th) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{th}, null, patchRedirect, true, "f33251e435a43c776526125066953693");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (th == null) {
            return "";
        } else {
            String text = "";
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement stackTraceElement : stackTrace) {
                    text = text + stackTraceElement.toString() + "\n";
                }
            }
            return text;
        }
    }
}
