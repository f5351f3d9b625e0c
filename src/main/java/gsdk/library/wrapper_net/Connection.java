package gsdk.library.wrapper_net;

/** An open long connection the heartbeat pings. */
public interface Connection {
    void ping();
}
