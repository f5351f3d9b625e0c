// Stand-in for the device camera the QR scanner reads: a host has no camera, so the frame in front
// of the lens is whatever was placed there (setFrame, by a test or the example host), handed out
// as a camera preview hands it: the luminance (Y) plane of an NV21 frame. No frame, no picture.
package standin.camera;

public final class ScanCamera {
    private static byte[] sFrame;
    private static int sWidth;
    private static int sHeight;

    private ScanCamera() {
    }

    /** Puts a picture in front of the camera: one luminance byte a pixel, row by row. */
    public static synchronized void setFrame(byte[] luminance, int width, int height) {
        sFrame = luminance;
        sWidth = width;
        sHeight = height;
    }

    /** The current preview frame's luminance, or null when nothing is in view. */
    public static synchronized byte[] takeFrame() {
        return sFrame;
    }

    public static synchronized int width() {
        return sWidth;
    }

    public static synchronized int height() {
        return sHeight;
    }
}
