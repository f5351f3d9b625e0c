package gsdk.impl.account;

/**
 * Msg对象
 */
public class Message2 {
    public String content;
    public String channel;

    public Message2() {
    }

    /**
     * Arguments are channel then content, the reverse of the field order.
     */
    public Message2(String channel, String content) {
        this.content = content;
        this.channel = channel;
    }
}
