/*
 * Builds a byte packet in memory: DataOutputStream's typed writes go straight into an
 * ExposedByteArrayOutputStream, whose internal array and fill count are then read back without
 * copying through toByteArray and byteCount.
 */
package gsdk.impl.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class ByteArrayPacketWriter extends DataOutputStream {
    public static ChangeQuickRedirect quickRedirect;
    private ExposedByteArrayOutputStream buffer;

    public ByteArrayPacketWriter() {
        this(new ExposedByteArrayOutputStream());
    }

    /**
     * Keeps its own typed reference to the stream because DataOutputStream only holds it as a
     * plain OutputStream.
     */
    private ByteArrayPacketWriter(ExposedByteArrayOutputStream stream) {
        super(stream);
        this.buffer = stream;
    }

    // Returns the backing buffer itself, not a copy; only the first byteCount() bytes are valid.
    public byte[] toByteArray() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "53379ebc7465827f302b7ccfb3201731");
        return result != null ? (byte[]) result.result : this.buffer.getBuffer();
    }

    public int byteCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "ed5c4c1069c3092f71c99aedfbe8c677");
        return result != null ? (Integer) result.result : this.buffer.getCount();
    }

    public static class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
        public ExposedByteArrayOutputStream() {
        }

        /**
         * The array is usually larger than the data and is replaced whenever the stream grows, so
         * a reference taken before further writes can go stale.
         */
        public byte[] getBuffer() {
            return this.buf;
        }

        public int getCount() {
            return this.count;
        }
    }
}
