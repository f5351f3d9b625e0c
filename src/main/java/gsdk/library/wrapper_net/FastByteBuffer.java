/*
 * Growable byte array that mirrors CharArrayBuffer. Each append writes at count, calls
 * ensureCapacity first when the new total exceeds the array length, and then advances count. Ints
 * are stored as their low 8 bits and chars as their low byte. buffer() exposes the live array,
 * whose valid part is the first size() bytes. Many methods first call PatchProxy.proxy and return
 * early or return its result when it yields non-null.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FastByteBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte[] buffer;
    private int count;

    public FastByteBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new byte[capacity];
    }

    private void ensureCapacity(int minCapacity) {
        if (PatchProxy.proxy(new Object[]{new Integer(minCapacity)}, this, changeQuickRedirect, false, "8e9672bcdeda7c0222f9f2b1592698cf") != null) {
            return;
        }
        // Reallocates on every call that gets past the proxy check, so callers invoke it only when
        // newCount exceeds the length: length 8 with minCapacity 9 gives 16. Only the first count
        // bytes are copied.
        byte[] newBuffer = new byte[Math.max(this.buffer.length << 1, minCapacity)];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.count);
        this.buffer = newBuffer;
    }

    public void append(byte[] bytes, int offset, int length) {
        if (PatchProxy.proxy(new Object[]{bytes, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "66d85e1edf27b18e701e94783a1b3f00") != null) {
            return;
        }
        // A null array is ignored; a zero length passes the range check and then changes nothing.
        if (bytes != null) {
            int end;
            // The end < 0 test catches offset + length overflowing int.
            if (offset < 0 || offset > bytes.length || length < 0 || (end = offset + length) < 0 || end > bytes.length) {
                throw new IndexOutOfBoundsException();
            } else if (length != 0) {
                int newCount = this.count + length;
                if (newCount > this.buffer.length) {
                    ensureCapacity(newCount);
                }
                System.arraycopy(bytes, offset, this.buffer, this.count, length);
                this.count = newCount;
            }
        }
    }

    public void append(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "db6ecbd77d36a1b73d8907dcaa29c4c7") != null) {
            return;
        }
        int newCount = this.count + 1;
        if (newCount > this.buffer.length) {
            ensureCapacity(newCount);
        }
        // The cast keeps only the low 8 bits, so 300 is stored as 44 and 255 as -1.
        this.buffer[this.count] = (byte) value;
        this.count = newCount;
    }

    public void append(char[] chars, int offset, int length) {
        if (PatchProxy.proxy(new Object[]{chars, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "8a068cc5e9a07edf239bbe13e42a0af9") != null) {
            return;
        }
        if (chars == null) {
            return;
        }
        int end;
        if (offset < 0 || offset > chars.length || length < 0 || (end = offset + length) < 0 || end > chars.length) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return;
        }
        int position = this.count;
        int newCount = length + position;
        if (newCount > this.buffer.length) {
            ensureCapacity(newCount);
        }
        // each char is narrowed to its low byte
        while (position < newCount) {
            // For example, 'A' (65) stays 65, 'é' (233) is stored as -23, and '€' (0x20AC) keeps
            // 0xAC, stored as -84.
            this.buffer[position] = (byte) chars[offset];
            offset++;
            position++;
        }
        this.count = newCount;
    }

    public void append(CharArrayBuffer charArrayBuffer, int offset, int length) {
        if (PatchProxy.proxy(new Object[]{charArrayBuffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "249b53be97804a0a282e9bace8a28ca2") != null) {
            return;
        }
        if (charArrayBuffer == null) {
            return;
        }
        // Passes the CharArrayBuffer's live array, so the char[] overload validates the range
        // against its capacity rather than its size().
        append(charArrayBuffer.buffer(), offset, length);
    }

    public void clear() {
        // Only resets count; the array and its capacity are kept.
        this.count = 0;
    }

    public byte[] toByteArray() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4bd84b8907098c7d6570fba2a76484fe");
        if (result != null) {
            return (byte[]) result.result;
        }
        // Returns a new array holding exactly size() bytes; an empty buffer gives a zero-length
        // array.
        int size = this.count;
        byte[] bytes = new byte[size];
        if (size > 0) {
            System.arraycopy(this.buffer, 0, bytes, 0, size);
        }
        return bytes;
    }

    public int byteAt(int index) {
        // The signed byte is widened to int, so a stored 0xFF reads back as -1, unlike the
        // unsigned widening in CharArrayBuffer's byte append.
        return this.buffer[index];
    }

    public int capacity() {
        return this.buffer.length;
    }

    public int size() {
        return this.count;
    }

    public byte[] buffer() {
        return this.buffer;
    }

    public void setSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "c3d01175a0143c73f95bd66d85d8d553") != null) {
            return;
        }
        // size may be set anywhere in 0..capacity(); raising it exposes bytes already in the
        // array.
        if (size < 0 || size > this.buffer.length) {
            throw new IndexOutOfBoundsException();
        }
        this.count = size;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public boolean isFull() {
        return this.count == this.buffer.length;
    }
}
