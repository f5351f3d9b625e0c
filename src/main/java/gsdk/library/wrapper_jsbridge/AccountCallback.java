package gsdk.library.wrapper_jsbridge;

/** An entry of an ExpiringCache; timestamp is when it was loaded. */
public class AccountCallback {
    public long timestamp;
}
