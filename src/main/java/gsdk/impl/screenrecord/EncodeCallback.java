/*
 * Callbacks for encoder lifecycle events: start, stop, release and errors with a code and message.
 */
package gsdk.impl.screenrecord;

public interface EncodeCallback {
    void onError(int code, String msg);

    void onRelease();

    void onStart();

    void onStop();
}
