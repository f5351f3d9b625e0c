package gsdk.impl.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes each message to a callback it holds weakly.
 */
public class WeakHandler extends Handler {

    public interface MessageCallback {
        void handleMessage(Message message);
    }

    private final WeakReference<MessageCallback> callback;

    public WeakHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
