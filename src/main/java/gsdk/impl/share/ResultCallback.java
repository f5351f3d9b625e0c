package gsdk.impl.share;

public interface ResultCallback {

    /**
     * Same shape as the ResultCallback2 calls above: a code plus text.
     */
    void onResult(int code, String json);
}
