package gsdk.library.wrapper_net;

/** State of a long connection. */
public enum ConnectionState {
    CONNECTING, CONNECTED, CONNECT_FAILED, CONNECT_CLOSED
}
