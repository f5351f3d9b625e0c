package gsdk.impl.account;

import com.cloudplay.messagesdk.entity.MessageInfo;

/**
 * Receives the messages the cloud host sends to the game through the message SDK.
 */
public interface MessageHandler {
    void onMessageReceived(MessageInfo message);
}
