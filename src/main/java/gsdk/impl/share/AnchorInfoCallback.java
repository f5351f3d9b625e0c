package gsdk.impl.share;

public interface AnchorInfoCallback {

    /**
     * Same shape as the AnchorRequestCallback calls above: a code plus text.
     */
    void onResult(int code, String json);
}
