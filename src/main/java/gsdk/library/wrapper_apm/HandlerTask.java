/*
 * Base class for Runnables that post themselves on a fixed Handler, holding that handler, an
 * initial delay and a repeat interval, all set at construction. Subclasses call schedule from run
 * to queue their next execution.
 */
package gsdk.library.wrapper_apm;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基于 Handler 调度的任务基类
 */
public abstract class HandlerTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Handler handler;

    private final long intervalMillis;

    private final long initialDelay;

    HandlerTask(Handler handler, long initialDelay, long intervalMillis) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.intervalMillis = intervalMillis;
    }

    void schedule(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, "7869445e5f469b686639b27e476d2230") != null) {
            return;
        }
        // For example, schedule(30000) runs the task after 30 s, while schedule(0) or a negative
        // delay queues it for immediate execution.
        if (delay > 0) {
            handler.postDelayed(this, delay);
        } else {
            handler.post(this);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    long getIntervalMillis() {
        return intervalMillis;
    }
}
