package gsdk.impl.screenrecord;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

/**
 * Base of the frame sources of the in-game recorder: keeps the frame size and, when frames are not
 * drawn into an encoder's surface, an ImageReader whose RGBA frames are handed to the frame
 * callback (a null frame only tells that a frame was drawn into the output surface).
 */
public abstract class MediaEvents {
    /** Receives the recorded frames. */
    public interface Listener {
        void onFrame(byte[] data, int offset, int size, long timestamp);
    }

    /** Told about each frame: its RGBA bytes, or null when it went to an output surface. */
    public interface FrameCallback {
        void onFrameAvailable(byte[] data, int offset, int size, long timestamp);
    }

    protected final String name;
    private final FrameCallback frameCallback;
    protected volatile ImageReader reader;
    private volatile int width;
    private volatile int height;
    private volatile int rotation;
    private int readerWidth;
    private int readerHeight;

    protected MediaEvents(String name, FrameCallback frameCallback) {
        this.name = name;
        this.frameCallback = frameCallback;
    }

    public void onSizeChanged(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /** True when the frame size changed since the reader was made. */
    protected boolean needsReset() {
        return reader != null && (readerWidth != width || readerHeight != height);
    }

    protected void prepareReader() {
        closeReader();
        readerWidth = Math.max(1, width);
        readerHeight = Math.max(1, height);
        ImageReader r = ImageReader.newInstance(readerWidth, readerHeight, PixelFormat.RGBA_8888, 2);
        r.setOnImageAvailableListener(source -> {
            Image image = source.acquireLatestImage();
            if (image == null) {
                return;
            }
            try {
                Image.Plane p = image.getPlanes()[0];
                ByteBuffer plane = p.getBuffer();
                int rowBytes = image.getWidth() * p.getPixelStride();
                int rowStride = p.getRowStride();
                byte[] data;
                if (rowStride == rowBytes) {
                    data = new byte[plane.remaining()];
                    plane.get(data);
                } else {
                    int base = plane.position();
                    int rows = image.getHeight();
                    data = new byte[rowBytes * rows];
                    for (int row = 0; row < rows; row++) {
                        plane.position(base + row * rowStride);
                        plane.get(data, row * rowBytes, rowBytes);
                    }
                }
                if (frameCallback != null) {
                    frameCallback.onFrameAvailable(data, 0, data.length, image.getTimestamp());
                }
            } finally {
                image.close();
            }
        }, null);
        reader = r;
    }

    protected void closeReader() {
        ImageReader r = reader;
        reader = null;
        if (r != null) {
            r.close();
        }
    }

    public void release() {
        closeReader();
    }
}
