package gsdk.impl.push;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream wraps an input stream and reduces the amount of calls to the
 * underlying read method. The internal buffer array is filled by
 * calling the skip or read methods and emptied when the bytes are obtained via
 * the read method. Marking positions and resetting are supported.
 */
public class PushInputStream extends FilterInputStream {

    /**
     * -1 means no mark; otherwise it is the buffer index of the marked byte.
     */
    private int markIndex = -1;

    /**
     * Unread buffered bytes are buffer[position, count).
     */
    private int position;

    private int markLimit;

    private int count;

    /**
     * Volatile because the unsynchronized close() nulls it from any thread. fillBuffer may also
     * replace it when growing for a mark.
     */
    private volatile byte[] buffer;

    /**
     * Size must be positive; the package constructor uses 8 KiB.
     */
    private PushInputStream(InputStream in, int size) {
        super(in);
        if (size <= 0) {
            throw new IllegalArgumentException("size <= 0");
        }
        buffer = new byte[size];
    }

    PushInputStream(InputStream in) {
        this(in, 8 * 1024);
    }

    @Override
    public synchronized int available() throws IOException {
        final InputStream localIn = in; // 'in' could be invalidated by close()
        byte[] localBuf = buffer;
        if (localBuf == null || localIn == null) {
            throw new IOException("PushInputStream is closed");
        }
        // PushInputStream bytes available in buffer plus stream bytes available
        return count - position + localIn.available();
    }

    /**
     * Not synchronized, so it proceeds even while another thread holds the lock in a blocking
     * read. Later calls see the null buffer and throw.
     */
    @Override
    public void close() throws IOException {
        buffer = null;
        InputStream localIn = in;
        in = null;
        if (localIn != null) {
            localIn.close();
        }
    }

    /**
     * Fills the buffer with bytes read from the source stream. The marking
     * position and the stream's available bytes are accounted for.
     */
    private int fillBuffer(InputStream localIn, byte[] localBuf)
            throws IOException {
        // The mark is preserved only while fewer than markLimit bytes have been consumed past it.
        if (markIndex != -1 && (position - markIndex < markLimit)) {
            /*
             * There is a mark and the limit has not been reached, thus the
             * stream contents need to be accumulated. The accumulation process
             * is necessary in order to not destroy the marked position
             */
            if (markIndex == 0 && markLimit > localBuf.length) {
                /*
                 * The mark position is zero, therefore the stream contents must
                 * not be destroyed. Expand the buffer.
                 */
                int newLength = localBuf.length * 2;
                // Doubling is capped at markLimit: an 8192-byte buffer with a limit of 10000 grows
                // to 10000, not 16384.
                if (newLength > markLimit) {
                    newLength = markLimit;
                }
                byte[] newbuf = new byte[newLength];
                System.arraycopy(localBuf, 0, newbuf, 0, localBuf.length);
                // Reassign buf, which will invalidate any local references
                localBuf = buffer = newbuf;
            } else if (markIndex > 0) {
                // Moves the bytes from the mark onward to the front, discarding everything before
                // the mark.
                System.arraycopy(localBuf, markIndex, localBuf, 0, localBuf.length
                        - markIndex);
            }
            // For example, mark 100 and position 300 become mark 0 and position 200.
            position -= markIndex;
            markIndex = 0;
            count = 0;
            int count = localIn.read(localBuf, position,
                    localBuf.length - position);
            // On EOF or an empty read, count stays at position so no new bytes appear. The raw
            // result is returned, so -1 still signals EOF.
            if (count <= 0) {
                this.count = position;
            } else {
                this.count = position + count;
            }
            return count;
        }

        /*
         * Set the new position and mark position
         */
        int count = localIn.read(localBuf);
        // Without a usable mark the whole buffer is overwritten and the mark is dropped. On EOF
        // the previous state is left untouched.
        if (count > 0) {
            markIndex = -1;
            position = 0;
            this.count = count;
        }
        return count;
    }

    @Override
    public synchronized void mark(int readLimit) {
        // readLimit caps how far fillBuffer may grow the buffer to keep this position.
        markLimit = readLimit;
        markIndex = position;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized int read() throws IOException {
        byte[] localBuf = buffer;
        final InputStream localIn = in; // 'in' could be invalidated by close()
        if (localBuf == null || localIn == null) {
            throw new IOException("PushInputStream is closed");
        }
        /*
         * Are there buffered bytes available? If no, fill buffer
         */
        if (position >= count && fillBuffer(localIn, localBuf) == -1) {
            return -1; // no bytes to read
        }
        // fillBuffer may have swapped in a larger buffer or close() may have nulled it.
        if (localBuf != buffer) {
            // Reassign buf, which will invalidate any local references
            localBuf = buffer;
            if (localBuf == null) {
                throw new IOException("PushInputStream is closed");
            }
        }
        // Did filling the buffer fail with -1 (EOF)?
        if (count - position > 0) {
            return localBuf[position++] & 0xff;
        }
        return -1;
    }

    /**
     * Reads at most {@code length} bytes from this buffered stream and stores
     * them in the byte array {@code buffer} starting at {@code offset}. Returns
     * the number of bytes actually read or -1 if the end of the buffered stream
     * has been reached.
     *
     * @see #mark(int)
     * @see #markSupported()
     */
    @Override
    public synchronized int read(byte[] buffer, int offset, int length)
            throws IOException {
        byte[] localBuf = this.buffer;
        if (localBuf == null) {
            throw new IOException("PushInputStream is closed");
        }
        // Checked against the caller's array. A zero length then returns 0 even at EOF.
        BoundsChecker.checkRegion(buffer.length, offset, length);

        if (length == 0) {
            return 0;
        }

        InputStream localIn = in;
        if (localIn == null) {
            throw new IOException("PushInputStream is closed");
        }

        int required;
        if (position < count) {
            /* There are bytes available in the buffer. */
            int copylength = count - position >= length ? length : count
                    - position;
            System.arraycopy(localBuf, position, buffer, offset, copylength);
            position += copylength;
            // Returns a short count instead of blocking when the source reports nothing available.
            if (copylength == length || localIn.available() == 0) {
                return copylength;
            }
            offset += copylength;
            required = length - copylength;
        } else {
            required = length;
        }

        while (true) {
            int read;

            // Prefer to read directly from the input stream
            // if the buffer is empty and we want
            // a lot of data.
            if (markIndex == -1 && required >= localBuf.length) {
                // Reads without a mark that are at least the buffer size skip the buffer, for
                // example 8192 bytes or more with the default size.
                read = localIn.read(buffer, offset, required);
                if (read == -1) {
                    // Returns -1 only if this call delivered nothing; otherwise it returns the
                    // bytes copied so far.
                    return required == length ? -1 : length - required;
                }
            } else {
                if (fillBuffer(localIn, localBuf) == -1) {
                    return required == length ? -1 : length - required;
                }
                if (localBuf != this.buffer) {
                    // Reassign buf, which will invalidate any local references
                    localBuf = this.buffer;
                    if (localBuf == null) {
                        throw new IOException("PushInputStream is closed");
                    }
                }
                read = count - position >= required ? required : count - position;
                System.arraycopy(localBuf, position, buffer, offset, read);
                position += read;
            }

            required -= read;
            if (required == 0) {
                return length;
            }
            // Stops after a partial read rather than block for the rest.
            if (localIn.available() == 0) {
                return length - required;
            }
            offset += read;
        }
    }

    /**
     * Resets this buffered stream to the last marked location.
     *
     * @throws IOException if no mark has been set or the mark is no longer valid
     *                     because more than {@code markLimit} bytes have been read since
     *                     setting the mark.
     * @see #mark(int)
     * @see #markSupported()
     */
    @Override
    public synchronized void reset() throws IOException {
        if (buffer == null) {
            throw new IOException("buffer is null");
        }
        if (-1 == markIndex) {
            throw new IOException("indexIndicator is -1");
        }
        // The mark stays set, so reset may be called repeatedly.
        position = markIndex;
    }

    /**
     * Skips at most {@code byteCount} bytes in this buffered stream. Returns the
     * number of bytes actually skipped, which will be limited by the total
     * number of bytes in the buffer and the number of bytes remaining in the
     * target stream.
     */
    @Override
    public synchronized long skip(long byteCount) throws IOException {
        byte[] localBuf = buffer;
        InputStream localIn = in; // 'in' could be invalidated by close()
        if (localBuf == null) {
            throw new IOException("PushInputStream is closed");
        }
        if (byteCount < 1) {
            return 0;
        }
        if (localIn == null) {
            throw new IOException("PushInputStream is closed");
        }

        // The whole skip fits within the buffered bytes.
        if (count - position >= byteCount) {
            position += byteCount;
            return byteCount;
        }

        long read = count - position;
        position = count;

        // Within a mark's limit, skipping goes through the buffer so the marked bytes stay
        // available to reset.
        if (markIndex != -1 && byteCount <= markLimit) {
            if (fillBuffer(localIn, localBuf) == -1) {
                return read;
            }
            if (count - position >= byteCount - read) {
                position += byteCount - read;
                return byteCount;
            }
            // Couldn't get all the bytes, skip what we read
            read += (count - position);
            position = count;
            return read;
        }
        // The remainder is skipped on the source directly, which may skip fewer bytes than
        // requested.
        return read + localIn.skip(byteCount - read);
    }
}
