/*
 * Adapts a writable NIO channel to the OutputStream API while also serving as a
 * WritableByteChannel. Byte and array writes wrap their data in a ByteBuffer and loop on
 * write(ByteBuffer). That method passes the buffer to a SelectableChannelWriter, whose doTransfer
 * performs the raw channel write. The writer owns the channel: close shuts it and then releases
 * the writer. Each method first consults the PatchProxy hook and returns when a patch handles the
 * call.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.WritableByteChannel;

public class ChannelOutputStream extends OutputStream implements WritableByteChannel {
    public static ChangeQuickRedirect quickRedirect;
    private ChannelOutputStream.SelectableChannelWriter writer;

    public ChannelOutputStream(WritableByteChannel channel) throws IOException {
        // Same setup as the input side: ChannelSupport checks the channel, then the writer casts
        // it to SelectableChannel, so a non-selectable channel fails with ClassCastException.
        ChannelSupport.checkChannel(channel);
        this.writer = new ChannelOutputStream.SelectableChannelWriter(channel);
    }

    public ChannelOutputStream(Socket socket) throws IOException {
        this(socket.getChannel());
    }

    @Override
    public void write(int value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, "5098e984fbe3013055b17f8f2321cb43") != null) {
            return;
        }
        // Only the low 8 bits of value are written, e.g. 0x1FF goes out as 0xFF.
        this.write(new byte[]{(byte) value}, 0, 1);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        if (PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(length)}, this, quickRedirect, false, "fc73687ecd8c6460e33907794cf0407f") != null) {
            return;
        }
        ByteBuffer source = ByteBuffer.wrap(data, offset, length);

        // Loops because a channel write may accept fewer bytes than remain. A negative count is
        // turned into an IOException and handled by the same catch.
        while (source.hasRemaining()) {
            try {
                if (this.write(source) < 0) {
                    throw new IOException("The stream is closed");
                }
            } catch (IOException e) {
                // Release the channel once a write fails after part of the data went out.
                if (length > source.remaining()) {
                    this.writer.release();
                }

                throw e;
            }
        }

    }

    @Override
    public synchronized void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "71fab5109bfed62cc21774992427a95d") != null) {
            return;
        }
        this.writer.channel.close();
        this.writer.release();
    }

    @Override
    public boolean isOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "12cbd074c942c186fdad196bc9a9cc01");
        return result != null ? (Boolean) result.result : this.writer.isOpen();
    }

    @Override
    public int write(ByteBuffer source) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, quickRedirect, false, "d70ab0a8bb059e7993eff0815cba2268");
        return result != null ? (Integer) result.result : this.writer.transfer(source);
    }

    public static class SelectableChannelWriter extends ChannelSupport {
        public static ChangeQuickRedirect quickRedirect;
        WritableByteChannel channel;

        SelectableChannelWriter(WritableByteChannel channel) throws IOException {
            super((SelectableChannel) channel);
            this.channel = channel;
        }

        @Override
        int doTransfer(ByteBuffer source) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, quickRedirect, false, "225f0712ffc1a2b05b8e15143a3d4436");
            return result != null ? (Integer) result.result : this.channel.write(source);
        }
    }
}
