package gsdk.impl.main;

/**
 * Listener type of the connectivity monitor.
 */
public final class NetworkListenerRegistry {

    private NetworkListenerRegistry() {
    }

    public interface NetworkListener {
        void onConnected();

        void onDisconnected();
    }
}
