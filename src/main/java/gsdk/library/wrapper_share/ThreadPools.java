package gsdk.library.wrapper_share;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The share library's background pool: daemon threads named share-io-N. */
final class ThreadPools {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private ThreadPools() {
    }

    static ExecutorService getExecutor() {
        return Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "share-io-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }
}
