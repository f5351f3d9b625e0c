package gsdk.impl.download;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named thread that runs posted work in order, now or after a delay.
 */
class MessageEndpoint extends HandlerThread {
    private Handler handler;

    MessageEndpoint(String name) {
        super(name);
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    void post(Runnable runnable) {
        handler().post(runnable);
    }

    void postDelayed(Runnable runnable, long delayMs) {
        handler().postDelayed(runnable, delayMs);
    }
}
