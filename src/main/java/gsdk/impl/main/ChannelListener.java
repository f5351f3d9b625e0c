package gsdk.impl.main;

/**
 * Receives the result of each cloud command a handler carried out.
 */
public interface ChannelListener {
    void onResult(CloudMessage msg, ConsumerResult result);
}
