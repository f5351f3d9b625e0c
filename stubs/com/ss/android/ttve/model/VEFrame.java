// Stand-in for the video editor SDK's models (com.ss.android.ttve.model): one frame of pixels.
package com.ss.android.ttve.model;

public class VEFrame {
    /** Pixel formats. */
    public enum a {
        TEPixFmt_ARGB8
    }

    private final byte[] data;
    private final int width;
    private final int height;
    private final int rotation;
    private final long timestamp;
    private final a format;

    private VEFrame(byte[] data, int width, int height, int rotation, long timestamp, a format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.format = format;
    }

    public static VEFrame createByteArrayFrame(byte[] data, int width, int height, int rotation, long timestamp, a format) {
        return new VEFrame(data, width, height, rotation, timestamp, format);
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
