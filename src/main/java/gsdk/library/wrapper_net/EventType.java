package gsdk.library.wrapper_net;

/** What a ConnectEvent tells. */
public enum EventType {
    CONNECTION_STATE_CHANGED, MESSAGE_RECEIVED, MESSAGE_SENT
}
