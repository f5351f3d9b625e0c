package gsdk.impl.main;


/**
 * Last in the chain: answers every command no other handler took as unsupported.
 */
public class FallbackHandler extends MessageProcessor {

    @Override
    protected String type() {
        return null;
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        return ConsumerResult.build(false, "unsupported command: " + msg.type, null);
    }
}
