/*
 * Callback contract that hands its listener a single boolean result.
 */
package gsdk.library.wrapper_vesdk;

public interface BoolCallback {
    void onResult(boolean result);
}
