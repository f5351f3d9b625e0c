package gsdk.impl.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes each message to a callback it holds weakly, so the handler never keeps its
 * owner alive.
 */
public class MainHandler extends Handler {

    public interface MessageCallback {
        void handleMsg(Message msg);
    }

    private final WeakReference<MessageCallback> callback;

    public MainHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback target = callback.get();
        if (target != null && msg != null) {
            target.handleMsg(msg);
        }
    }
}
