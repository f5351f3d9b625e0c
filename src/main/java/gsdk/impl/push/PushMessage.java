/*
 * Base for push messages: each instance gets its own MessageSerializer and CodecOptions, and
 * subclasses decode incoming bytes through parse.
 */
package gsdk.impl.push;

public abstract class PushMessage {
    protected MessageSerializer codec;
    protected PushCodec.CodecOptions codecOptions;

    protected PushMessage() {
        this.codec = new MessageSerializer();
        this.codecOptions = new PushCodec.CodecOptions();
    }

    public abstract void parse(byte[] payload);
}
