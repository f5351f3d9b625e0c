/*
 * Callbacks for a messaging client: readiness, errors, plain text, parsed commands, byte messages
 * with their sender, and numbered events.
 */
package gsdk.impl.account;

import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;

public interface MessageListener {
    void onError(int errno, String message);

    void onReady();

    void onText(String message);

    void onMessage(CmdMessage message);

    void onByteMessage(String from, ByteMessage message);

    void onEvent(int event, String from, String message);
}
