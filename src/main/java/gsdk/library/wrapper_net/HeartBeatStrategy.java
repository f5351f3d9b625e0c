package gsdk.library.wrapper_net;

/** A heartbeat configuration; nextState gives the configuration to use after this one. */
public interface HeartBeatStrategy {
    HeartBeatStrategy nextState();
}
