/*
 * Provides one shared worker, built on first use through a holder class, that runs posted
 * runnables and messages and drives a repeating tick. The tick task passes the current time to
 * every registered listener, then posts itself again every 30 seconds while running is true.
 * addListener and start arm the tick, and stop clears running and cancels the pending tick. A
 * listener added while stopped is kept but gets no ticks until start is called.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 异步消息处理器
 */
public class AsyncEventManager {
    public static final String threadName = "AsyncEventManager-Thread";

    private WorkerHandler handler;

    /**
     * Static and not final, so the period is shared across instances and read again at each
     * reschedule.
     */
    private static long tickIntervalMs = 30_000L; // 30秒
    /**
     * Volatile so a tick already running on the handler sees stop() and does not post itself
     * again.
     */
    private volatile boolean running = true;
    CopyOnWriteArraySet<TickListener> listeners = new CopyOnWriteArraySet<TickListener>();
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // An OutOfMemoryError from a listener is swallowed, but it also skips the post below,
            // so ticking halts until addListener or start arms it again.
            try {
                for (TickListener tickListener : listeners) {
                    tickListener.onTick(System.currentTimeMillis());
                }
                if (running) {
                    handler.postDelayed(this, tickIntervalMs);
                }
            } catch (OutOfMemoryError e) {
            }
        }
    };

    private AsyncEventManager() {
        handler = new WorkerHandler(threadName);
        handler.start();
    }

    public static AsyncEventManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void postMessage(Message msg) {
        handler.postMessage(msg);
    }

    public void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    public void addListener(TickListener listener) {
        if (listener != null) {
            try {
                listeners.add(listener);

                if (running) {
                    // Removing before posting keeps one pending tick from this path. Each add
                    // therefore pushes the next tick a full interval out, even when the set
                    // ignores a duplicate listener.
                    handler.removeCallbacks(tickTask);
                    handler.postDelayed(tickTask, tickIntervalMs);
                }
            } catch (Throwable throwable) {
            }
        }
    }

    public void removeListener(TickListener listener) {
        if (listener != null) {
            try {
                listeners.remove(listener);
            } catch (Throwable throwable) {
            }
        }
    }

    public void stop() {
        this.running = false;
        if (this.handler != null) {
            this.handler.removeCallbacks(tickTask);
        }
    }

    public void start() {
        this.running = true;
        // With no listeners nothing is scheduled; the next addListener arms the tick.
        if (handler != null && !listeners.isEmpty()) {
            this.handler.removeCallbacks(tickTask);
            this.handler.postDelayed(tickTask, tickIntervalMs);
        }
    }

    public static final class InstanceHolder {
        /**
         * Created on the first getInstance call, which builds and starts the handler exactly once.
         */
        static final AsyncEventManager INSTANCE = new AsyncEventManager();

        private InstanceHolder() {
        }
    }
}
