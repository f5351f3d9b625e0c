package gsdk.library.wrapper_utility;

import android.os.Looper;
import android.util.Printer;

import java.util.concurrent.CopyOnWriteArrayList;

/** Lets several printers share the main looper's one message-logging slot. */
public class LooperPrinterUtil {
    private static final CopyOnWriteArrayList<Printer> printers = new CopyOnWriteArrayList<>();
    private static boolean installed;

    public static synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        Looper.getMainLooper().setMessageLogging(x -> {
            for (Printer p : printers) {
                p.println(x);
            }
        });
    }

    public static void addMessageLogging(Printer printer) {
        if (printer != null && !printers.contains(printer)) {
            printers.add(printer);
        }
    }

    public static void removeMessageLogging(Printer printer) {
        printers.remove(printer);
    }
}
