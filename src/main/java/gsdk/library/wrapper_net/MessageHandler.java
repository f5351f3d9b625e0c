package gsdk.library.wrapper_net;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each change of the network quality to the registered listeners. */
public class MessageHandler {
    public interface QualityListener {
        void onQualityChanged(NetworkQuality quality);
    }

    private final List<QualityListener> listeners = new CopyOnWriteArrayList<>();

    protected MessageHandler() {
    }

    public void addListener(QualityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(QualityListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(NetworkQuality quality) {
        for (QualityListener listener : listeners) {
            listener.onQualityChanged(quality);
        }
    }
}
