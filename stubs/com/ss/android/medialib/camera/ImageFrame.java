// Stand-in for the media library (com.ss.android.medialib.camera): decoded image pixels and their size.
package com.ss.android.medialib.camera;

public class ImageFrame {
    private final byte[] buf;
    private final int width;
    private final int height;

    public ImageFrame(byte[] buf, int width, int height) {
        this.buf = buf;
        this.width = width;
        this.height = height;
    }

    public byte[] getBuf() {
        return buf;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
