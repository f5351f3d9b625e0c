/*
 * Growable char array that accumulates text. Each append writes into buffer at position count,
 * calls grow first when the new total would exceed the array length, and then advances count.
 * buffer(), charAt and the three-argument indexOf read the live array directly, so chars at or
 * beyond size() are leftover data that callers must bound by size(). Many methods first call
 * PatchProxy.proxy and, when it yields non-null, return early or return its result instead of
 * running their body. Byte input is widened to one char per byte, which pairs with FastByteBuffer
 * narrowing each char to its low byte.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CharArrayBuffer {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing storage whose length is the capacity; only indexes below count hold appended text,
     * and grow replaces the array rather than resizing it.
     */
    private char[] buffer;
    /**
     * Number of valid chars, kept between 0 and buffer.length by grow before each append and by
     * the check in setSize.
     */
    private int count;

    /**
     * Capacity 0 is allowed; because doubling 0 gives 0, the first append then grows to exactly
     * the length it needs.
     */
    public CharArrayBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new char[capacity];
    }

    private void grow(int minCapacity) {
        if (PatchProxy.proxy(new Object[]{new Integer(minCapacity)}, this, changeQuickRedirect, false, "6a39dc232cc0478fd308e8f58e1040bc") != null) {
            return;
        }
        // Takes whichever is larger, double the current length or minCapacity: length 16 with
        // minCapacity 20 gives 32, while length 16 with minCapacity 50 gives 50. Only the first
        // count chars are carried over.
        char[] newBuffer = new char[Math.max(this.buffer.length << 1, minCapacity)];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.count);
        this.buffer = newBuffer;
    }

    /**
     * Copies length chars starting at offset; a null array is ignored silently, while a bad range
     * throws before anything is written.
     */
    public void append(char[] chars, int offset, int length) {
        if (PatchProxy.proxy(new Object[]{chars, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "0fb04a32dc9659db0924c8d8567d7da8") != null) {
            return;
        }
        if (chars == null) {
            return;
        }
        int end;
        // The end < 0 test catches offset + length overflowing int, for example offset 10 with
        // length Integer.MAX_VALUE.
        if (offset < 0 || offset > chars.length || length < 0 || (end = offset + length) < 0 || end > chars.length) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return;
        }
        int newCount = this.count + length;
        if (newCount > this.buffer.length) {
            grow(newCount);
        }
        System.arraycopy(chars, offset, this.buffer, this.count, length);
        this.count = newCount;
    }

    public void append(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "b99b3bdbe9c559b1bba27b13a0930409") != null) {
            return;
        }
        // A null string appends the four characters of "null", as StringBuilder does.
        String text = str == null ? "null" : str;
        int length = text.length();
        int newCount = this.count + length;
        if (newCount > this.buffer.length) {
            grow(newCount);
        }
        // getChars writes straight into the backing array at the current end, after the capacity
        // check above has made room.
        text.getChars(0, length, this.buffer, this.count);
        this.count = newCount;
    }

    public void append(CharArrayBuffer charArrayBuffer, int offset, int length) {
        if (PatchProxy.proxy(new Object[]{charArrayBuffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "b7706f0cf292d7d0a08915109faf9f85") != null) {
            return;
        }
        if (charArrayBuffer == null) {
            return;
        }
        // The char[] overload checks offset and length against the other buffer's whole backing
        // array length.
        append(charArrayBuffer.buffer, offset, length);
    }

    public void append(CharArrayBuffer charArrayBuffer) {
        if (PatchProxy.proxy(new Object[]{charArrayBuffer}, this, changeQuickRedirect, false, "ffb64e589150ed8d80548dd0998a284e") != null) {
            return;
        }
        if (charArrayBuffer == null) {
            return;
        }
        // Appends only the other buffer's valid chars, from 0 up to its count.
        append(charArrayBuffer.buffer, 0, charArrayBuffer.count);
    }

    public void append(char c) {
        if (PatchProxy.proxy(new Object[]{new Character(c)}, this, changeQuickRedirect, false, "527eac15229a431e6334b77bc55351cd") != null) {
            return;
        }
        int newCount = this.count + 1;
        if (newCount > this.buffer.length) {
            grow(newCount);
        }
        this.buffer[this.count] = c;
        this.count = newCount;
    }

    /**
     * No charset decoding happens: each byte becomes exactly one char.
     */
    public void append(byte[] bytes, int offset, int length) {
        if (PatchProxy.proxy(new Object[]{bytes, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "4ac53465dcdf0b0a9e919c85f9b8cc19") != null) {
            return;
        }
        if (bytes == null) {
            return;
        }
        int end;
        if (offset < 0 || offset > bytes.length || length < 0 || (end = offset + length) < 0 || end > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return;
        }
        int position = this.count;
        int newCount = length + position;
        if (newCount > this.buffer.length) {
            grow(newCount);
        }
        // bytes are read as unsigned values
        while (position < newCount) {
            int value = bytes[offset];
            if (value < 0) {
                // For example, byte -56 becomes 200 and byte -1 becomes 255, so every char written
                // is in 0..255.
                value += 256;
            }
            this.buffer[position] = (char) value;
            offset++;
            position++;
        }
        this.count = newCount;
    }

    public void append(FastByteBuffer fastByteBuffer, int offset, int length) {
        if (PatchProxy.proxy(new Object[]{fastByteBuffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "04165699aad3304e7436d79def46336f") != null) {
            return;
        }
        if (fastByteBuffer == null) {
            return;
        }
        // Reads the other buffer's live byte array through buffer(); the range is checked against
        // that array's length.
        append(fastByteBuffer.buffer(), offset, length);
    }

    public void append(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "36b8a852004ad5143a6462511c6a10e6") != null) {
            return;
        }
        // String.valueOf turns null into "null" and otherwise calls toString, then the String
        // overload does the copy.
        append(String.valueOf(obj));
    }

    /**
     * Only resets count; the array and its old contents stay, so the capacity is reused by later
     * appends.
     */
    public void clear() {
        this.count = 0;
    }

    public char[] toCharArray() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "37f217728b5e27a7a0f9086bfbc14986");
        if (result != null) {
            return (char[]) result.result;
        }
        // Returns a new array trimmed to size(); an empty buffer gives a zero-length array.
        int size = this.count;
        char[] chars = new char[size];
        if (size > 0) {
            System.arraycopy(this.buffer, 0, chars, 0, size);
        }
        return chars;
    }

    public char charAt(int index) {
        // Only the array access bounds the index, so indexes from size() up to capacity() return
        // leftover or zero chars instead of throwing.
        return this.buffer[index];
    }

    /**
     * Returns the live array, not a copy: writes through it change this buffer, and after a later
     * grow the returned reference no longer sees new appends.
     */
    public char[] buffer() {
        return this.buffer;
    }

    public int capacity() {
        return this.buffer.length;
    }

    public int size() {
        return this.count;
    }

    public void ensureCapacity(int required) {
        if (PatchProxy.proxy(new Object[]{new Integer(required)}, this, changeQuickRedirect, false, "6898f76a276f00049e55de9f259c442f") != null) {
            return;
        }
        int length = this.buffer.length;
        int size = this.count;
        // required counts extra chars beyond the current size: with capacity 10, size 8 and
        // required 5, 5 > 2, so grow(13) produces max(20, 13) = 20.
        if (required > length - size) {
            grow(size + required);
        }
    }

    public void setSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "6200b733fa224ed0160a8e0884bf068d") != null) {
            return;
        }
        // size may be set anywhere in 0..capacity(); raising it exposes whatever chars the array
        // already holds in that range.
        if (size < 0 || size > this.buffer.length) {
            throw new IndexOutOfBoundsException();
        }
        this.count = size;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public boolean isFull() {
        // True when the next append of even one char must call grow.
        return this.count == this.buffer.length;
    }

    /**
     * Clamps beginIndex up to 0 and endIndex down to size(), then scans left to right. It returns
     * the first matching index, or -1 when there is no match or the clamped range is empty or
     * inverted.
     */
    public int indexOf(int ch, int beginIndex, int endIndex) {
        if (beginIndex < 0) {
            beginIndex = 0;
        }
        int size = this.count;
        if (endIndex > size) {
            endIndex = size;
        }
        if (beginIndex > endIndex) {
            return -1;
        }
        while (beginIndex < endIndex) {
            // ch is an int compared with the char widened to int, so a value above 0xFFFF or below
            // 0 never matches.
            if (this.buffer[beginIndex] == ch) {
                return beginIndex;
            }
            beginIndex++;
        }
        return -1;
    }

    public int indexOf(int ch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(ch)}, this, changeQuickRedirect, false, "ef9afb541ac4ab4994c0acfdb8142d93");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        return indexOf(ch, 0, this.count);
    }

    public String substring(int beginIndex, int endIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beginIndex), new Integer(endIndex)}, this, changeQuickRedirect, false, "5b018f64b503f8542a504be31e0132df");
        if (result != null) {
            return (String) result.result;
        }
        // The bounds follow String.substring but are checked against size(): 0 to size() returns
        // the whole content, and equal indexes give an empty string.
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        } else if (endIndex > this.count) {
            throw new IndexOutOfBoundsException();
        } else if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        } else {
            return new String(this.buffer, beginIndex, endIndex - beginIndex);
        }
    }

    public String substringTrimmed(int beginIndex, int endIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beginIndex), new Integer(endIndex)}, this, changeQuickRedirect, false, "276653d84d04cffb9f714090aaf79bb8");
        if (result != null) {
            return (String) result.result;
        }
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        } else if (endIndex > this.count) {
            throw new IndexOutOfBoundsException();
        } else if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        } else {
            // Skips CharUtils.isWhitespace chars from both ends, so " ab " with range 0..4 ends at
            // begin 1 and end 3 and returns "ab". An all-whitespace range returns an empty string.
            while (beginIndex < endIndex && CharUtils.isWhitespace(this.buffer[beginIndex])) {
                beginIndex++;
            }
            while (endIndex > beginIndex && CharUtils.isWhitespace(this.buffer[endIndex - 1])) {
                endIndex--;
            }
            return new String(this.buffer, beginIndex, endIndex - beginIndex);
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a9c737007922e760a63be7453ed3ccf0");
        if (result != null) {
            return (String) result.result;
        }
        // Builds the string from the valid chars only, the first count of them.
        return new String(this.buffer, 0, this.count);
    }
}
