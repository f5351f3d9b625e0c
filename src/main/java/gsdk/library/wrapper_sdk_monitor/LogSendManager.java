/*
 * Provides a single shared worker for log sending, built lazily through a holder class, that runs
 * posted runnables and messages and drives a 5-second tick. Each tick calls onTick on every
 * listener with the current time, then posts itself again if running is still true. stop clears
 * running and removes the pending tick, and start sets running and arms the tick only when at
 * least one listener is registered. Null runnables and null listeners are ignored.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

public class LogSendManager {
    public static final String threadName = "LogSendManager-Thread";

    private WorkerHandler handler;

    /**
     * Shared static period, read again each time the tick reschedules.
     */
    private static long tickIntervalMs = 5_000L; // 5秒
    /**
     * Volatile so a tick in progress sees stop() and does not reschedule itself.
     */
    private volatile boolean running = true;
    CopyOnWriteArraySet<TickListener> listeners = new CopyOnWriteArraySet<TickListener>();
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Swallowing an OutOfMemoryError also skips the post below, so ticking stays halted
            // until addListener or start posts it again.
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

    private LogSendManager() {
        handler = new WorkerHandler(threadName);
        handler.start();
    }

    public static LogSendManager getInstance() {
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
                    // Cancelling first avoids two pending ticks, so every add, including a
                    // duplicate, delays the next tick by a full 5 seconds.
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
        // Nothing is posted when no listener is registered; addListener arms the tick later.
        if (handler != null && !listeners.isEmpty()) {
            this.handler.removeCallbacks(tickTask);
            this.handler.postDelayed(tickTask, tickIntervalMs);
        }
    }

    public static final class InstanceHolder {
        /**
         * Initialised on the first getInstance call, which creates and starts the handler once.
         */
        static final LogSendManager INSTANCE = new LogSendManager();

        private InstanceHolder() {
        }
    }
}
