/*
 * Receives a request's status code, 0 meaning success to the callers here, and raw response text.
 */
package gsdk.impl.share;

public interface AnchorRequestCallback {
    void onResult(int code, String resultData);
}
