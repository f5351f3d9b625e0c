package gsdk.impl.main;

/**
 * Sees every cloud command before the handlers do.
 */
public interface MessageListener {
    void onMessage(CloudMessage msg);
}
