/*
 * Writer side of a one-frame shared-memory channel. write() copies data into pooled buffers on a
 * two-slot queue, and a sender thread writes each into a MemoryFile as a length header plus
 * payload. The paused flag with pauseLock and resumeLock forms a handshake with the reader through
 * flowControl, so only one frame sits in the region until the reader unlocks it. Stopping drains
 * the queue, writes END_OF_STREAM, waits for the reader and then closes the memory.
 */
package gsdk.impl.account;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SharedMemoryStream {
    static final boolean DEBUG = false;
    public static final int HEADER_SIZE = 4;
    public static final int END_OF_STREAM = -1;
    private static final int QUEUE_CAPACITY = 2;
    private String name;
    private int capacity;
    private ParcelFileDescriptor descriptor;
    private MemoryFile memoryFile;
    private Object pauseLock = new Object();
    private Object resumeLock = new Object();
    private ByteBuffer headerBuffer = ByteBuffer.allocate(HEADER_SIZE);
    private StreamSenderThread sender;
    /**
     * Holds at most two frames, so write() blocks while two are waiting for the sender.
     */
    private BlockingQueue<PooledBuffer> pendingQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    /**
     * Compared by identity; it wakes a sender blocked in take() and is never written or recycled.
     */
    private static final PooledBuffer STOP_MARKER = new PooledBuffer();
    /**
     * True while a written frame awaits the reader's unlock(); the sender sets it and the reader
     * clears it.
     */
    private AtomicBoolean paused = new AtomicBoolean();

    public SharedMemoryStream(int size) {
        try {
            this.name = CommonUtils.generateUuid();
            // The region holds the payload plus the 4-byte length header at offset 0. A size of
            // 1024 gives a 1028-byte region, and write() refuses a frame longer than size.
            this.capacity = size;
            this.memoryFile = new MemoryFile(this.name, size + HEADER_SIZE);
            this.descriptor = CommonUtils.dupMemoryFd(memoryFile);

            sender = new StreamSenderThread();
            sender.start();
        } catch (Exception e) {
            // A failure is only printed and later fields stay unset; shutdown() checks sender for
            // null.
            e.printStackTrace();
        }
    }

    public LockInterface getFlowControl() {
        return flowControl;
    }

    public String getName() {
        return name;
    }

    public ParcelFileDescriptor getDescriptor() {
        return descriptor;
    }

    public int write(byte[] data, int off, int len) {
        // A frame that does not fit the region is refused with -1 and never reaches the sender.
        if (len > capacity) {
            return -1;
        }
        PooledBuffer buffer = PooledBuffer.obtain();
        // The copy covers indices 0 to off+len, so the caller may reuse its array after write()
        // returns; offset and length pick the frame out of the copy.
        buffer.data = Arrays.copyOf(data, off + len);
        buffer.offset = off;
        buffer.length = len;
        try {
            // Blocks while the queue is full; an interrupt returns 0 and restores the thread's
            // interrupt flag.
            pendingQueue.put(buffer);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return 0;
        }
        return len;
    }

    /**
     * With force the memory is closed at once and a waiting reader is woken; without it, queued
     * frames are still sent and the end marker written before the sender releases the memory.
     */
    public void shutdown(boolean force) {
        if (force) {
            releaseMemory();
        }
        if (sender != null) {
            sender.requestStop();
        }
    }

    private void releaseMemory() {
        if (memoryFile != null) {
            memoryFile.close();
        }
        synchronized (resumeLock) {
            resumeLock.notify();
        }
    }

    // The reader waits in lock() until a frame has been written and releases the writer in unlock()
    private LockInterface flowControl = new LockInterface.Stub() {
        @Override
        public void lock() {
            synchronized (resumeLock) {
                // A frame already written leaves paused true, so the reader returns at once
                // instead of waiting for a notify it has missed.
                if (paused.get()) {
                    return;
                }
                try {
                    resumeLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void unlock() {
            synchronized (pauseLock) {
                paused.set(false);
                pauseLock.notify();
            }
        }
    };

    public class StreamSenderThread extends Thread {
        private AtomicBoolean stopRequested = new AtomicBoolean();

        public StreamSenderThread() {
            super("StreamSender_" + name);
        }

        @Override
        public void run() {
            while (true) {
                // The loop ends only when a stop is requested and the queue is empty.
                if (stopRequested.get() && pendingQueue.size() == 0) {
                    break;
                }
                try {
                    synchronized (pauseLock) {
                        if (paused.get()) {
                            try {
                                pauseLock.wait();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    PooledBuffer p = pendingQueue.take();
                    if (p == STOP_MARKER) {
                        continue;
                    }

                    // A 10-byte frame puts the length 10 in file bytes 0 to 3 and the data in
                    // bytes 4 to 13.
                    writeHeader(p.length);
                    memoryFile.writeBytes(p.data, p.offset, HEADER_SIZE, p.length);
                    PooledBuffer.recycle(p);
                    synchronized (resumeLock) {
                        // paused is set under resumeLock, so a reader entering lock() either sees
                        // it true or is already waiting for this notify.
                        paused.set(true);
                        resumeLock.notify();
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                    // A failure becomes a stop request, and the remaining queue is still drained.
                    requestStop();
                }
            }

            // Waits until the reader has unlocked the last frame before the header is overwritten
            // with END_OF_STREAM.
            synchronized (pauseLock) {
                while (paused.get()) {
                    try {
                        pauseLock.wait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                writeHeader(END_OF_STREAM);
            } catch (IOException e) {
                e.printStackTrace();
            }

            synchronized (SharedMemoryStream.this.resumeLock) {
                paused.set(true);
                resumeLock.notify();
            }

            // The memory is released only after the reader has unlocked past the end marker.
            synchronized (pauseLock) {
                while (paused.get()) {
                    try {
                        pauseLock.wait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            releaseMemory();
        }

        private void writeHeader(int val) throws IOException {
            ((Buffer) headerBuffer).clear();
            headerBuffer.putInt(val);
            // Write header
            memoryFile.writeBytes(headerBuffer.array(), 0, 0, HEADER_SIZE);
        }

        public void requestStop() {
            stopRequested.set(true);
            // offer never blocks; if the queue is full the marker is dropped, and the sender still
            // meets the stop flag once the queued frames are gone.
            pendingQueue.offer(STOP_MARKER);
        }
    }

    public static class PooledBuffer {
        private static LinkedList<PooledBuffer> pool = new LinkedList<>();
        private byte[] data;
        private int offset;
        private int length;
        private String label;
        private String tag;

        private PooledBuffer() {
        }

        /**
         * Reuses a pooled instance when one exists; recycle() keeps at most two, the queue's
         * capacity.
         */
        static synchronized PooledBuffer obtain() {
            if (pool.size() > 0) {
                return pool.poll();
            }
            return new PooledBuffer();
        }

        static PooledBuffer obtain(String label, String tag) {
            PooledBuffer buffer = PooledBuffer.obtain();
            buffer.tag = tag;
            buffer.label = label;
            return buffer;
        }

        static synchronized void recycle(PooledBuffer buffer) {
            buffer.data = null;
            buffer.length = 0;
            buffer.offset = 0;
            if (pool.size() < QUEUE_CAPACITY) {
                pool.offer(buffer);
            }
        }
    }
}
