package gsdk.impl.push;

/**
 * The states of the self-push socket, in the order a connection goes through them; ALL stands
 * for every state when subscribing to changes.
 */
public enum PushSocketState {
    ALL(-1),
    SOCKET_DISCONNECTED(0),
    SOCKET_CONNECTING(1),
    SOCKET_CONNECTED(2),
    HANDSSHAKEED(3),
    REGISTERED(4),
    SOCKET_DISCONNECTING(5);

    private final int code;

    PushSocketState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
