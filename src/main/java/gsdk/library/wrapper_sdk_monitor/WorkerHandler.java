package gsdk.library.wrapper_sdk_monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/** A named background thread with a handler for its work. */
public class WorkerHandler {
    private final HandlerThread thread;
    private volatile Handler handler;

    public WorkerHandler(String name) {
        thread = new HandlerThread(name);
    }

    public void start() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void postMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
