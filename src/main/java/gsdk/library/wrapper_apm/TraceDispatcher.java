/*
 * Turns Android Looper message logging into begin and end callbacks for dispatch listeners. start
 * installs one Printer through LooperPrinterUtil, and each logged line whose first character is
 * '>' or '<' goes to dispatch. dispatch stamps LooperDispatchListener.lastDispatchTime, then
 * brackets the registered listeners between the primary listener's start and end. Each registered
 * listener's isDispatching flag keeps its starts and ends paired, and stop removes the printer.
 */
package gsdk.library.wrapper_apm;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import gsdk.library.wrapper_utility.LooperPrinterUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TraceDispatcher {
    private static final char beginMarker = '>';
    private static final char endMarker = '<';
    private static final CopyOnWriteArrayList<LooperDispatchListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile boolean started = false;
    private static Printer printer;
    private static LooperDispatchListener primaryListener;

    public static void start() {
        // Repeated calls return here, so only one printer is added to message logging while
        // started.
        if (started) {
            return;
        }
        started = true;

        // Looper message logs start with '>' when a dispatch begins and with '<' when it ends.
        printer = new Printer() {
            @Override
            public void println(String x) {
                // Null or empty lines are dropped before charAt(0) is read; lines starting with
                // any other character are ignored.
                if (TextUtils.isEmpty(x)) {
                    return;
                }
                if (x.charAt(0) == beginMarker) {
                    dispatch(true, x);
                } else if (x.charAt(0) == endMarker) {
                    dispatch(false, x);
                }
            }
        };

        LooperPrinterUtil.init();
        LooperPrinterUtil.addMessageLogging(printer);
    }

    public static void setPrimaryListener(LooperDispatchListener listener) {
        primaryListener = listener;
    }

    public static void stop() {
        if (!started) {
            return;
        }
        // Removes the same Printer instance that start added; the field keeps it until the next
        // start replaces it.
        LooperPrinterUtil.removeMessageLogging(printer);
        started = false;
    }

    public static void addListener(LooperDispatchListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LooperDispatchListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    static void dispatch(boolean isBegin, String s) {
        // Stamped on every begin and end line, before any listener is called.
        LooperDispatchListener.lastDispatchTime = SystemClock.uptimeMillis();
        // The primary listener starts before all registered listeners and ends after them in the
        // final check below, so its span encloses theirs.
        if (isBegin && primaryListener != null && primaryListener.isValid()) {
            primaryListener.dispatchStart(s);
        }

        // Iterating a CopyOnWriteArrayList walks the array present at this moment, so listeners
        // added or removed during a callback take effect from the next logged line.
        List<LooperDispatchListener> snapshot = listeners;
        for (LooperDispatchListener listener : snapshot) {
            if (listener == null || !listener.isValid()) {
                if (!isBegin) {
                    // Close a dispatch that was started before the listener became invalid.
                    if (listener != null && listener.isDispatching) {
                        listener.dispatchEnd("");
                    }
                }
                continue;
            }

            if (isBegin) {
                // A listener already dispatching is not restarted, for example when a begin line
                // arrives without a prior end; its first start stays open.
                if (!listener.isDispatching) {
                    listener.dispatchStart(s);
                }
            } else {
                if (listener.isDispatching) {
                    listener.dispatchEnd(s);
                }
            }
        }

        if (!isBegin && primaryListener != null && primaryListener.isValid()) {
            // Unlike the registered listeners, the primary listener receives an empty string
            // instead of the end log line.
            primaryListener.dispatchEnd("");
        }
    }
}
