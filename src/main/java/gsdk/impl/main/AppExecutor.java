package gsdk.impl.main;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the device-data collectors. Work goes to the TaskExecutor the host
 * registered in ServiceRegistry, or to this class's own threads when none is registered; log
 * lines go to the registered LogPrinter2.
 */
public final class AppExecutor {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "app-executor");
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService serial = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "app-executor-serial");
        t.setDaemon(true);
        return t;
    });

    private AppExecutor() {
    }

    /** Runs on the host's executor if one is registered. */
    public static void execute(Runnable task) {
        TaskExecutor executor = ServiceRegistry.get(TaskExecutor.class);
        if (executor != null) {
            executor.execute(task);
        } else {
            pool.execute(task);
        }
    }

    /** Runs off the caller's thread on this class's pool. */
    public static void executeAsync(Runnable task) {
        pool.execute(task);
    }

    /** Runs the tasks one after another, in the order posted. */
    public static void post(Runnable task) {
        serial.execute(task);
    }

    public static void log(String message) {
        LogPrinter2 printer = ServiceRegistry.get(LogPrinter2.class);
        if (printer != null) {
            printer.printLog(message);
        }
    }
}
