package gsdk.library.wrapper_net;

/**
 * How a channel keeps its connection alive (ping/pong timing); driven by the channel's lifecycle
 * calls, which map onto the strategy's own events.
 */
public interface HeartbeatStrategy extends ChannelLifecycle {
    void start();

    void onPong();

    void onPingSent();

    void onStateChanged(AppState appState);

    void onEvent(NetResponse netResponse);

    ChannelState getState();

    /** A (re)opened connection starts the ping cycle again. */
    @Override
    default void onConnected() {
        start();
    }

    @Override
    default void setAppState(AppState appState) {
        onStateChanged(appState);
    }

    @Override
    default void send(NetResponse msg) {
        onEvent(msg);
    }

    @Override
    default void reset() {
        start();
    }
}
