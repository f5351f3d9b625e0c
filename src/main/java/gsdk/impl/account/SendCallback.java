package gsdk.impl.account;

/**
 * Told whether one message sent through the message SDK reached the cloud host.
 */
public interface SendCallback {
    void onSendResult(boolean success, String mid);
}
