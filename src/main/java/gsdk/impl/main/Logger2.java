/*
 * Static logging front end that forwards debug and exception messages to a replaceable LogPrinter.
 * The default DefaultLogger writes to the Android log under the "memory" tag. It writes only while
 * MemoryWidgetConstants.enabled or the verbose flag is set. Calling setLogger(null) silences all
 * output, because both static methods return early on a null printer.
 */
package gsdk.impl.main;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class Logger2 {
    public static ChangeQuickRedirect quickRedirect;
    public static final String LOG_TAG = "memory";
    /**
     * Volatile, so a printer set by setLogger on one thread is seen by callers on other threads.
     */
    private static volatile LogPrinter instance = new DefaultLogger();
    /**
     * Read by DefaultLogger.debug. Either this flag or MemoryWidgetConstants.enabled turns output
     * on.
     */
    private static boolean verbose = false;

    public interface LogPrinter {
        void debug(@NonNull String format, @NonNull Object... args);

        void logException(@Nullable Throwable throwable, @NonNull String format, @NonNull Object... args);
    }

    public static void setVerbose(boolean on) {
        verbose = on;
    }

    private Logger2() {
        // Throws even if called through reflection, so no instance can exist.
        throw new AssertionError();
    }

    public static void setLogger(@Nullable LogPrinter logger) {
        instance = logger;
    }

    public static void debug(@NonNull String msg, @NonNull Object... args) {
        if (PatchProxy.proxy(new Object[]{msg, args}, null, quickRedirect, true, "7a19a421f0a926e64d59226a04ec1200") != null) {
            return;
        }
        // The field is read once into a local, so a concurrent setLogger(null) between the null
        // check and the call cannot cause a NullPointerException.
        LogPrinter logPrinter = instance;
        if (logPrinter == null) {
            return;
        }
        logPrinter.debug(msg, args);
    }

    public static void logException(@Nullable Throwable e, @NonNull String msg, @NonNull Object... args) {
        if (PatchProxy.proxy(new Object[]{e, msg, args}, null, quickRedirect, true, "80a9d2b6ea4de6af7ba77e2053f35731") != null) {
            return;
        }
        LogPrinter logPrinter = instance;
        if (logPrinter == null) {
            return;
        }
        logPrinter.logException(e, msg, args);
    }

    public static class DefaultLogger implements LogPrinter {
        public static ChangeQuickRedirect quickRedirect;

        DefaultLogger() {
        }

        @Override
        public void debug(@NonNull String msg, @NonNull Object... args) {
            if (PatchProxy.proxy(new Object[]{msg, args}, this, quickRedirect, false, "5fb283911bfdb372838d92d929a1b7e3") != null) {
                return;
            }
            if (MemoryWidgetConstants.enabled || Logger2.verbose) {
                String message = String.format(msg, args);
                // A message under 4000 characters is logged in one call. A longer one is split on
                // newlines: a 5000-character message with three lines gives three Log.d calls. A
                // single line over 4000 characters is still logged whole.
                if (message.length() < 4000) {
                    Log.d(LOG_TAG, message);
                    return;
                }
                // Long messages are logged line by line
                String[] lines = message.split("\n", -1);
                for (String line : lines) {
                    Log.d(LOG_TAG, line);
                }
            }
        }

        @Override
        public void logException(@Nullable Throwable e, @NonNull String msg, @NonNull Object... args) {
            if (PatchProxy.proxy(new Object[]{e, msg, args}, this, quickRedirect, false, "bea2c54a23871a5e2a8beea0cc89013e") != null) {
                return;
            }
            // The formatted text plus stack trace is passed as an argument to "%s", so '%'
            // characters in it are not parsed as format specifiers. Because it goes through debug,
            // it is subject to the same enabled/verbose check.
            debug("%s", String.format(msg, args) + "\n" + Log.getStackTraceString(e));
        }
    }
}
