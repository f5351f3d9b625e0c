package gsdk.impl.share;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

/**
 * Reads the share token hidden in an image's pixels: the lowest bit of each pixel's blue value,
 * taken row by row from the top left, holds the marker "TK", a one-byte length and that many
 * bytes of UTF-8 token text.
 */
public final class HiddenTokenEncoder {
    private static final byte[] MARKER = {'T', 'K'};

    private HiddenTokenEncoder() {
    }

    /** The hidden token, or "" when the image carries none. */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        int width = bitmap.getWidth();
        int capacity = width * bitmap.getHeight() / 8;
        if (capacity < MARKER.length + 1) {
            return "";
        }
        byte[] head = readBytes(bitmap, 0, MARKER.length + 1);
        if (head[0] != MARKER[0] || head[1] != MARKER[1]) {
            return "";
        }
        int length = head[2] & 0xff;
        if (length == 0 || MARKER.length + 1 + length > capacity) {
            return "";
        }
        byte[] token = readBytes(bitmap, MARKER.length + 1, length);
        return new String(token, StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(Bitmap bitmap, int offset, int count) {
        int width = bitmap.getWidth();
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            int value = 0;
            for (int bit = 0; bit < 8; bit++) {
                int index = (offset + i) * 8 + bit;
                int pixel = bitmap.getPixel(index % width, index / width);
                value = (value << 1) | (pixel & 1);
            }
            out[i] = (byte) value;
        }
        return out;
    }
}
