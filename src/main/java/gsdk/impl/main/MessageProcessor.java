package gsdk.impl.main;

import java.util.Enumeration;

/**
 * Handles the cloud commands of one type: carries the command out and hands the result to the
 * manager's channel listeners.
 */
public abstract class MessageProcessor {

    /** The command type this handler carries out; null takes every command. */
    protected abstract String type();

    protected abstract ConsumerResult consume(CloudMessage msg) throws Exception;

    /** True when this handler took the command, which ends the chain. */
    public boolean handle(CloudMessage msg) {
        String type = type();
        if (type != null && !type.equals(msg.type)) {
            return false;
        }
        ConsumerResult result;
        try {
            result = consume(msg);
        } catch (Exception e) {
            result = ConsumerResult.build(false, String.valueOf(e), null);
        }
        Enumeration listeners = CloudMessageManager.getInstance().getListeners();
        while (listeners.hasMoreElements()) {
            ((ChannelListener) listeners.nextElement()).onResult(msg, result);
        }
        return true;
    }
}
