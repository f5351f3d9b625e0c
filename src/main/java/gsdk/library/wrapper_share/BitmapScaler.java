package gsdk.library.wrapper_share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Shrinks bitmaps for previews and for the size limits of the channel SDKs. */
public final class BitmapScaler {
    private static final int MAX_PREVIEW_SIDE = 1080;

    private BitmapScaler() {
    }

    /** The bitmap scaled so its longer side is at most 1080 pixels. */
    public static Bitmap scale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= MAX_PREVIEW_SIDE) {
            return bitmap;
        }
        float ratio = MAX_PREVIEW_SIDE / (float) max;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /** JPEG bytes of the bitmap, at most maxKb kilobytes (lower quality, then smaller size). */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        return scaleToBytes(bitmap, maxKb);
    }

    /** JPEG bytes of the bitmap, at most maxKb kilobytes long. */
    public static byte[] scaleToBytes(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            byte[] bytes = out.toByteArray();
            if (bytes.length <= maxKb * 1024 || (current.getWidth() <= 1 && current.getHeight() <= 1)) {
                return bytes;
            }
            if (quality > 30) {
                quality -= 20;
            } else {
                current = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                        Math.max(1, current.getHeight() / 2), true);
            }
        }
    }
}
