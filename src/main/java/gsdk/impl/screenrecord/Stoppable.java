package gsdk.impl.screenrecord;

/**
 * Anything that can be stopped with one call.
 */
public interface Stoppable {
    void stop2();

    void stop3();
}
