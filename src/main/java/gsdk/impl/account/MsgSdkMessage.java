/*
 * Plain holder of a message's content and the channel it belongs to.
 */
package gsdk.impl.account;

/**
 * Msg对象
 */
public class MsgSdkMessage {
    public String content;
    public String channel;

    public MsgSdkMessage() {
    }

    public MsgSdkMessage(String channel, String content) {
        this.content = content;
        this.channel = channel;
    }
}
