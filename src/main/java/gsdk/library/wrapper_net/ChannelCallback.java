package gsdk.library.wrapper_net;

/**
 * Connection events of a channel, and what a heartbeat strategy asks of the connection (send a
 * ping, drop the connection).
 */
public interface ChannelCallback {
    void onOpened();

    void onClosed();

    default void sendPing() {
    }

    default void disconnect() {
    }
}
