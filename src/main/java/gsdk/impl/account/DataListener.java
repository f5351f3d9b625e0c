/*
 * Receives data chunks, completion and failures for one registered byte stream.
 */
package gsdk.impl.account;

public interface DataListener {
    void onDone();

    void onData(String data, byte[] buffer);

    void onFailure(int errno, String message);
}
