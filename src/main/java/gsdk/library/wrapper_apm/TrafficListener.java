/*
 * Contract for dispatching a traffic state into a record, with start, stop and flush hooks.
 */
package gsdk.library.wrapper_apm;

public interface TrafficListener {
    void dispatch(CollectRecord record, TrafficState state);

    void start();

    void stop();

    void flush();

}
