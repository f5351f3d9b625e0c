package gsdk.impl.push;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.IllegalBlockingModeException;
import java.nio.channels.SelectableChannel;

/** What the channel streams share: a blocking selectable channel and one transfer at a time. */
public abstract class ChannelSupport {
    private final SelectableChannel channel;
    private boolean released;

    ChannelSupport(SelectableChannel channel) {
        this.channel = channel;
    }

    /** The streams work on a blocking selectable channel only. */
    static void checkChannel(Channel channel) throws IOException {
        if (channel == null) {
            throw new IOException("no channel");
        }
        if (channel instanceof SelectableChannel && !((SelectableChannel) channel).isBlocking()) {
            throw new IllegalBlockingModeException();
        }
    }

    abstract int doTransfer(ByteBuffer buffer) throws IOException;

    synchronized int transfer(ByteBuffer buffer) throws IOException {
        if (released) {
            throw new IOException("The stream is closed");
        }
        return doTransfer(buffer);
    }

    boolean isOpen() {
        return !released && channel.isOpen();
    }

    synchronized void release() {
        released = true;
    }
}
