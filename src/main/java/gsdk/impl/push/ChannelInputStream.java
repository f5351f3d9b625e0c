/*
 * Adapts a readable NIO channel to the InputStream API while also serving as a
 * ReadableByteChannel. Every read path funnels into read(ByteBuffer), which hands the buffer to a
 * SelectableChannelReader built on ChannelSupport. That reader owns the channel, and its
 * doTransfer performs the raw channel read. The single-byte read wraps the array form, and close
 * shuts the channel before releasing the reader. Each method first consults the PatchProxy hook
 * and returns the patched result when one is given.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectableChannel;

public class ChannelInputStream extends InputStream implements ReadableByteChannel {
    public static ChangeQuickRedirect quickRedirect;
    private ChannelInputStream.SelectableChannelReader reader;

    /**
     * ChannelSupport checks the channel before the reader is built. The reader then casts it to
     * SelectableChannel, so a channel that is not selectable fails with ClassCastException.
     */
    public ChannelInputStream(ReadableByteChannel channel) throws IOException {
        ChannelSupport.checkChannel(channel);
        this.reader = new ChannelInputStream.SelectableChannelReader(channel);
    }

    /**
     * Socket.getChannel returns null unless the socket came from a SocketChannel, so this form
     * needs a channel-backed socket.
     */
    public ChannelInputStream(Socket socket) throws IOException {
        this(socket.getChannel());
    }

    @Override
    public int read() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "1b7eab9b469eea0456f51c79e7a23ab2");
        if (result != null) {
            return (Integer) result.result;
        } else {
            byte[] single = new byte[1];
            int read = this.read(single, 0, 1);
            // A read returning 0 is turned into an IOException. Only a real byte or end of stream
            // (-1) comes back, and the byte is masked to 0..255, e.g. byte -1 becomes 255.
            if (read > 0) {
                return single[0] & 255;
            } else if (read != -1) {
                throw new IOException("Could not read from stream");
            } else {
                return read;
            }
        }
    }

    @Override
    public int read(byte[] data, int offset, int length) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(length)}, this, quickRedirect, false, "141f3cd7cf6d9b30d46825589341e082");
        return result != null ? (Integer) result.result : this.read(ByteBuffer.wrap(data, offset, length));
    }

    @Override
    public synchronized void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "80ba8ecb2d1e9ef1a6fe0a4288eb600a") != null) {
            return;
        }
        this.reader.channel.close();
        this.reader.release();
    }

    @Override
    public boolean isOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "6a6fb4f0bebadda893b391551bf7985c");
        return result != null ? (Boolean) result.result : this.reader.isOpen();
    }

    @Override
    public int read(ByteBuffer target) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, quickRedirect, false, "e4fce1b1e962462d6fa2bb758288c61c");
        return result != null ? (Integer) result.result : this.reader.transfer(target);
    }

    public static class SelectableChannelReader extends ChannelSupport {
        public static ChangeQuickRedirect quickRedirect;
        ReadableByteChannel channel;

        SelectableChannelReader(ReadableByteChannel channel) throws IOException {
            super((SelectableChannel) channel);
            this.channel = channel;
        }

        @Override
        int doTransfer(ByteBuffer target) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, quickRedirect, false, "55bf3af703438ef91b6f3acecf42ce5c");
            return result != null ? (Integer) result.result : this.channel.read(target);
        }
    }
}
