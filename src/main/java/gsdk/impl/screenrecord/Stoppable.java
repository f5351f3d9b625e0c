package gsdk.impl.screenrecord;

/**
 * The in-game recorder as its encoder sees it: stop2 when the encoder surface is ready, stop3 to
 * stop encoding.
 */
public interface Stoppable {
    void stop2();

    void stop3();
}
