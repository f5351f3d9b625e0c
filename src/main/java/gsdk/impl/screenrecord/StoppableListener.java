/*
 * Callback that hands over a Stoppable once it is ready to stop.
 */
package gsdk.impl.screenrecord;

public interface StoppableListener {
    void onReadyToStop(Stoppable stoppable);
}
