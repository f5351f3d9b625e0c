package gsdk.library.wrapper_net;

/** What a long-connection channel does once it is started. */
public interface ChannelLifecycle {
    void stop();

    /** The connection is open. */
    void onConnected();

    void setAppState(AppState appState);

    /** A message went over the connection. */
    void send(NetResponse msg);

    void reset();
}
