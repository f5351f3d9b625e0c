package gsdk.impl.push;

/**
 * Interface implemented by all classes that want to be notified about socket
 * state transitions.
 */
public interface StateChangeListener {
    /**
     * Notify listener about state change
     *
     * @param stateChange state changed information
     */
    void onStateChanged(StateChange stateChange);
}
