/*
 * Runnable that carries a result code and message and hands them to an AnchorRequestCallback when
 * run on the main thread.
 */
package gsdk.impl.share;

public final class CallbackTask implements Runnable {

    public final AnchorRequestCallback callback;
    public final int code;
    public final String message;

    public CallbackTask(AnchorRequestCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onResult(code, message);
    }
}
