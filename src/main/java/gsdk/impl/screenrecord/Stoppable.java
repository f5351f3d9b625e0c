package gsdk.impl.screenrecord;

/**
 * The in-game recorder as its encoder sees it: onEncoderConfigured when the encoder surface is
 * ready, stopEncoding to stop encoding.
 */
public interface Stoppable {
    void onEncoderConfigured();

    void stopEncoding();
}
