/*
 * Buffers bytes in a fixed-size array in front of another stream and writes them out in blocks.
 * Small writes accumulate until they no longer fit, while large ones flush what is pending and go
 * straight through. Flush pushes the pending block and then flushes the wrapped stream. A null
 * buffer marks the stream as closed, and ensureOpen rejects every write or flush after that.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PushBufferedOutputStream extends FilterOutputStream {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Pending bytes sit at indexes 0..count-1; the field becomes null once the stream is closed.
     */
    private byte[] buffer;

    private int count;

    PushBufferedOutputStream(OutputStream stream) {
        this(stream, 8192);
    }

    PushBufferedOutputStream(OutputStream stream, int size) {
        super(stream);
        if (size <= 0) {
            throw new IllegalArgumentException("size <= 0");
        } else {
            this.buffer = new byte[size];
        }
    }

    @Override
    public synchronized void flush() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "fa7497c9fe2e50e13a9cf52fc98373d3") != null) {
            return;
        }
        this.ensureOpen();
        this.flushBuffer();
        this.out.flush();
    }

    private void ensureOpen() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "f24c1be9641942f777ca3749b648576c") != null) {
            return;
        }
        if (this.buffer == null) {
            throw new IOException("PushOutputStream buffer is null");
        }
    }

    @Override
    public synchronized void write(byte[] data, int offset, int length) throws IOException {
        if (PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(length)}, this, quickRedirect, false, "7db4a751d5747ea8ca16960bc7930ced") != null) {
            return;
        }
        this.ensureOpen();
        if (data == null) {
            throw new NullPointerException("buffer is null");
        } else {
            byte[] buf = this.buffer;
            // Writes at least as large as the buffer bypass it entirely.
            if (length >= buf.length) {
                // Pending bytes go out first so output order is preserved.
                this.flushBuffer();
                this.out.write(data, offset, length);
            } else {
                BoundsChecker.checkRegion(data.length, offset, length);
                // Example with size 8192: count 8000 and length 300 exceeds the 192 free bytes, so
                // the 8000 pending bytes are written first and the 300 land at index 0.
                if (length > buf.length - this.count) {
                    this.flushBuffer();
                }

                System.arraycopy(data, offset, buf, this.count, length);
                this.count += length;
            }
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "8810d6c260186eca621b93a563c7ed8e") != null) {
            return;
        }
        // A second close returns early, so closing twice is harmless.
        if (this.buffer == null) {
            return;
        }

        try {
            // FilterOutputStream.close calls flush, which still needs a non-null buffer, so
            // pending bytes are written before the wrapped stream closes. The buffer is nulled
            // only afterwards, even if that fails.
            super.close();
        } finally {
            this.buffer = null;
        }
    }

    @Override
    public synchronized void write(int value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, "ef713231530c9093d7116310c3b7f4c2") != null) {
            return;
        }
        this.ensureOpen();
        // A full buffer is written out before the new byte is stored, so count never exceeds the
        // buffer length.
        if (this.count == this.buffer.length) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }

        this.buffer[this.count++] = (byte) value;
    }

    private void flushBuffer() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "b0d4f7a93072c6a75bd789d299a72910") != null) {
            return;
        }
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }

    }
}
