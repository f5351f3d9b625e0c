/*
 * Idle-state heartbeat that sends no pings and keeps no timers. Its only action is resetting the
 * connection whenever an event arrives, and it reports ChannelState.IDLE.
 */
package gsdk.library.wrapper_net;

/**
 * 空闲模式心跳策略
 */
public class IdleHeartbeatStrategy implements HeartbeatStrategy {
    private ConnectTask connection;

    public IdleHeartbeatStrategy(ConnectTask connection) {
        this.connection = connection;
    }

    @Override
    public void onPong() {

    }

    @Override
    public void start() {

    }

    @Override
    public void onPingSent() {

    }

    @Override
    public void onStateChanged(AppState appState) {

    }

    @Override
    public void onEvent(NetResponse netResponse) {
        connection.reset();
    }

    @Override
    public ChannelState getState() {
        return ChannelState.IDLE;
    }

    @Override
    public void stop() {

    }
}
