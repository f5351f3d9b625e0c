package gsdk.library.wrapper_sdk_monitor;

/** Told on each tick of the monitor's send thread. */
public interface TickListener {
    void onTick(long now);
}
