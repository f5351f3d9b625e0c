package gsdk.impl.push;

import java.io.IOException;

// implemented by all classes that publish changes in socket state
public interface PushConnection {

    /**
     * return current state
     *
     * @return current state
     */
    PushSocketState getState();

    /**
     * subscribe a state change
     *
     * @param connectionState state to subscribe to
     * @param listener        listener to notify
     */
    void subscribe(PushSocketState connectionState, StateChangeListener listener);

    /**
     * unsubscribe a state change
     *
     * @param connectionState state to unsubscribe
     * @param listener        listener to unregister
     */
    boolean unsubscribe(PushSocketState connectionState, StateChangeListener listener);


    void open();

    /**
     * The manager discards its reference after close and never reopens the same instance.
     */
    void close();

    /**
     * send register message to server
     *
     * @param msg
     */
    void sendRegister(PushAckMessage msg);

    /**
     * The manager calls this only in HANDSSHAKEED or REGISTERED, passing one item per registered
     * app.
     */
    void sendAppList(PushBatchMessage items);

    /**
     * heart beat
     *
     * @throws IOException
     */
    void sendHeartBeat() throws IOException;
}
