/*
 * Consumes frames from a shared-memory descriptor on its own thread. Each turn it waits in
 * flowControl.lock() for the writer, reads a 4-byte big-endian length and that many payload bytes,
 * hands them to the DataListener, then unlocks so the writer can reuse the region. An
 * END_OF_STREAM length, or any read or remote failure, closes the reader.
 */
package gsdk.impl.account;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataStreamReader extends Thread {
    private final String streamName;
    private final int streamId;
    private final ParcelFileDescriptor descriptor;
    private final FileInputStream input;
    private DataListener callback;
    private StreamCloseListener closeListener;
    private LockInterface flowControl;
    private AtomicBoolean closed = new AtomicBoolean();
    private byte[] headerBytes = new byte[SharedMemoryStream.HEADER_SIZE];

    public DataStreamReader(String name, int id, ParcelFileDescriptor pfd, LockInterface flowControl) {
        super("DataStream_" + name);

        this.streamName = name;
        this.streamId = id;
        this.descriptor = pfd;
        this.input = new FileInputStream(pfd.getFileDescriptor());
        this.flowControl = flowControl;
    }

    public void setCallback(DataListener callback) {
        // Delivery, failure and close take this same monitor, so the callback cannot change in the
        // middle of a delivery.
        synchronized (this) {
            this.callback = callback;
        }
    }

    @Override
    public void run() {
        while (!closed.get()) {
            boolean locked = false;
            try {
                flowControl.lock();
                locked = true;
                // Each frame starts with a 4-byte length header followed by the payload
                input.getChannel().position(0);
                // The header is read at offset 0 after the rewind, matching SharedMemoryStream,
                // which writes each header there and its payload from offset 4.
                input.read(headerBytes, 0, SharedMemoryStream.HEADER_SIZE);
                int bytesLength = ByteBuffer.wrap(headerBytes).getInt();
                if (bytesLength != SharedMemoryStream.END_OF_STREAM) {
                    byte[] bytes = readFrame(bytesLength);
                    synchronized (this) {
                        if (callback != null) {
                            callback.onData(streamName, bytes);
                        }
                    }
                } else {
                    // The loop ends after this turn, and the unlock below still runs so the writer
                    // can finish shutting down.
                    close();
                }

                // locked is cleared before unlocking, so a failing unlock is not retried by the
                // catch block.
                locked = false;
                flowControl.unlock();
            } catch (IOException | RemoteException e) {
                e.printStackTrace();
                synchronized (DataStreamReader.this) {
                    if (callback != null) {
                        callback.onFailure(6, "remote exception close:" + e.getMessage());
                    }
                }
                close();
                if (locked) {
                    try {
                        flowControl.unlock();
                    } catch (Exception unlockError) {
                        unlockError.printStackTrace();
                    }
                }
            }
        }
    }

    private byte[] readFrame(int length) throws IOException {
        // A negative length other than END_OF_STREAM becomes an IOException, which run() reports
        // as failure 6 before closing.
        if (length < 0) {
            throw new IOException("invalid frame length: " + length);
        }
        // A length of 20000 is read in chunks of up to 8192, 8192 and 3616 bytes; a length of 0
        // returns an empty array without reading.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = input.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n == -1) {
                throw new IOException("frame shorter than header length: " + length);
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public void close() {
        // run() sees the flag at its next loop check, and nulling the callback means a given
        // callback gets onDone at most once.
        closed.set(true);
        if (closeListener != null) {
            closeListener.onClosed(streamName);
        }
        synchronized (DataStreamReader.this) {
            if (callback != null) {
                callback.onDone();
            }
            callback = null;
        }
    }

    void setCloseListener(StreamCloseListener listener) {
        closeListener = listener;
    }

    public interface StreamCloseListener {
        void onClosed(String name);
    }
}
