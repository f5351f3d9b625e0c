package gsdk.impl.main;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Static logger that filters by level and writes through a replaceable LogPrinter, by default
 * android.util.Log.
 */
public final class Logger3 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * setLevel only ever sets this to true. Leaving DEBUG does not reset it.
     */
    public static boolean debugEnabled = false;
    /**
     * At the default INFO level, DEBUG messages are dropped.
     */
    private static Level level = Level.INFO;
    private static LogPrinter printer = new LogPrinter() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void print(String str, String str2, Level level) {
            if (PatchProxy.proxy(new Object[]{str, str2, level}, this, patchRedirect, false, "cd01d8dae8ed2cb440f72371c0f4b501") != null) {
                return;
            }
            Log.println(toPriority(level), str, str2);
        }

        // Maps to android.util.Log priorities: DEBUG 3, INFO 4, WARN 5, ERROR 6. NONE falls
        // through to VERBOSE 2.
        private int toPriority(Level level) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{level}, this, patchRedirect, false, "738f133db2c72a84a84dc9332a1876ee");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            }
            switch (level) {
                case DEBUG:
                    return 3;
                case INFO:
                    return 4;
                case WARNING:
                    return 5;
                case ERROR:
                    return 6;
                default:
                    return 2;
            }
        }
    };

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

    public static void setLevel(Level level2) {
        level = level2;
        if (level2 == Level.DEBUG) {
            debugEnabled = true;
        }
    }

    public static void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    /**
     * String.format runs before the level check, so the message is formatted even when filtered,
     * and a bad pattern throws here.
     */
    public static void logErrorFormat(String str, String str2, Object... objArr) {
        if (PatchProxy.proxy(new Object[]{str, str2, objArr}, null, patchRedirect, true, "6e35563bb191beddf1775aef3618e868") != null) {
            return;
        }
        log(str, String.format(str2, objArr), Level.ERROR);
    }

    public static void logError(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, patchRedirect, true, "99256ff121570a764ea03389138ad5d7") != null) {
            return;
        }
        log(str, str2, Level.ERROR);
    }

    public static void logWarningFormat(String str, String str2, Object... objArr) {
        if (PatchProxy.proxy(new Object[]{str, str2, objArr}, null, patchRedirect, true, "496361391a8a5e2d6c1c6b1082209047") != null) {
            return;
        }
        log(str, String.format(str2, objArr), Level.WARNING);
    }

    public static void logWarning(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, patchRedirect, true, "378a434107f49035995081f7dc3b8be1") != null) {
            return;
        }
        log(str, str2, Level.WARNING);
    }

    public static void logInfoFormat(String str, String str2, Object... objArr) {
        if (PatchProxy.proxy(new Object[]{str, str2, objArr}, null, patchRedirect, true, "2981937159b30e9ea6a530a74858d248") != null) {
            return;
        }
        log(str, String.format(str2, objArr), Level.INFO);
    }

    public static void logInfo(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, patchRedirect, true, "f02c5205f03d3a41b58defe8aa6ec72d") != null) {
            return;
        }
        log(str, str2, Level.INFO);
    }

    public static void logDebugFormat(String str, String str2, Object... objArr) {
        if (PatchProxy.proxy(new Object[]{str, str2, objArr}, null, patchRedirect, true, "7b1da6b286967cab227b7ed5c369d56d") != null) {
            return;
        }
        log(str, String.format(str2, objArr), Level.DEBUG);
    }

    public static void logDebug(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, patchRedirect, true, "3a3bbbbf7f8bf543cf00543421a23970") != null) {
            return;
        }
        log(str, str2, Level.DEBUG);
    }

    /**
     * A non-null proxy result means the call was handled elsewhere, so nothing is printed.
     */
    public static void log(String str, String str2, Level level2) {
        if (PatchProxy.proxy(new Object[]{str, str2, level2}, null, patchRedirect, true, "84ec26469339a96d741c5cd0ddc79031") != null) {
            return;
        }
        // Filtering uses declaration order, so reordering Level changes what is printed. At level
        // NONE, only messages logged at NONE get through.
        if (level2.ordinal() >= level.ordinal()) {
            printer.print(str, str2, level2);
        }
    }

    public static void logThrowable(String str, Throwable th) {
        if (PatchProxy.proxy(new Object[]{str, th}, null, patchRedirect, true, "b3bc657a846d1b1d002838de1d198198") != null) {
            return;
        }
        logThrowable(str, th, null);
    }

    /**
     * The optional note goes on its own line above the message and stack trace.
     */
    public static void logThrowable(String str, Throwable th, String str2) {
        String str3;
        if (PatchProxy.proxy(new Object[]{str, th, str2}, null, patchRedirect, true, "e062046b7d01024b7ed0d3e21b294282") != null) {
            return;
        }
        if (str2 == null) {
            str3 = "";
        } else {
            str3 = str2 + "\n";
        }
        log(str, str3 + th.getMessage() + "\n" + getStackTraceText(th), Level.ERROR);
    }

    /**
     * One frame per line, each ending in a newline. A null throwable gives "".
     */
    private static String getStackTraceText(Throwable th) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{th}, null, patchRedirect, true, "f33251e435a43c776526125066953693");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (th == null) {
            return "";
        } else {
            String str = "";
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement stackTraceElement : stackTrace) {
                    str = str + stackTraceElement.toString() + "\n";
                }
            }
            return str;
        }
    }
}
