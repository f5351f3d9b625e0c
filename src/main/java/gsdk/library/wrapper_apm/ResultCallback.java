package gsdk.library.wrapper_apm;

/**
 * Only a success flag is passed, so failures carry no error detail.
 */
public interface ResultCallback {

    /**
     * Called with the outcome of an operation.
     *
     * @param isSuccess Whether the operation was successful.
     */
    void onResult(boolean isSuccess);
}
