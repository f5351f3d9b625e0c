/*
 * Image helpers over the VE native ports. They encode a Bitmap or raw bytes as a JPEG file, decode
 * a JPEG into a VEFrame, and read a file's color space. The encoders check their arguments first;
 * on bad input they only log a debug message through LogUtils and write nothing.
 */
package gsdk.library.wrapper_vesdk;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.nativePort.TEImageFactory;
import com.ss.android.ttve.nativePort.TEJpegUtils;

public class ImageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag used by the argument checks below.
     */
    private static String TAG = "VEImageUtils";

    /**
     * Checks run in order: a recycled bitmap is rejected before quality is checked. Quality must
     * lie in 0..100 inclusive, so 100 passes and 101 is rejected.
     */
    public static void compressBitmap(@NonNull Bitmap image, int quality, @NonNull String path) {
        if (PatchProxy.proxy(new Object[]{image, Integer.valueOf(quality), path}, null, changeQuickRedirect, true, "67eef234884db949d9eef77781a0faba") != null) {
            return;
        }
        if (image.isRecycled()) {
            LogUtils.d(TAG, "Can't compress a recycled bitmap");
        } else if (quality < 0 || quality > 100) {
            LogUtils.d(TAG, "quality must be 0..100");
        } else {
            TEJpegUtils.compressToJPEG(image, quality, path);
        }
    }

    /**
     * Width and height must both be above 0, so 0x720 is rejected, and quality must lie within
     * 0..100. Only then is the native encoder called.
     */
    public static void compressBytesToJpeg(@NonNull byte[] imgData, int width, int height, int quality, @NonNull String path) {
        if (PatchProxy.proxy(new Object[]{imgData, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(quality), path}, null, changeQuickRedirect, true, "1d0ae5bcde772d40b7946e51f5d08b9c") != null) {
            return;
        }
        if (width <= 0 || height <= 0) {
            LogUtils.d(TAG, "width and height must be gt 0");
        } else if (quality < 0 || quality > 100) {
            LogUtils.d(TAG, "quality must be 0..100");
        } else {
            TEJpegUtils.compressToJPEG2(imgData, width, height, quality, path);
        }
    }

    /**
     * Passes the ordinal of config to the native decoder, then wraps its buffer, width and height
     * in a byte-array frame. The frame is tagged TEPixFmt_ARGB8 whatever config was requested, and
     * the two other numeric arguments are set to zero.
     */
    public static VEFrame decodeJpegToFrame(@NonNull String jpegPath, Bitmap.Config config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jpegPath, config}, null, changeQuickRedirect, true, "96e53b26665cc97d5ca6e1599ec67d39");
        if (proxy != null) {
            return (VEFrame) proxy.result;
        }
        ImageFrame decompressJPEG = TEJpegUtils.decompressJPEG(jpegPath, config.ordinal());
        return VEFrame.createByteArrayFrame(decompressJPEG.getBuf(), decompressJPEG.getWidth(), decompressJPEG.getHeight(), 0, 0L, VEFrame.a.TEPixFmt_ARGB8);
    }

    /**
     * Reads only the image bounds, because inJustDecodeBounds makes the decoder skip allocating
     * pixels, and returns the color space it reports, or null. The runtime check returns null
     * below API 26 even though the annotation declares 26 as the minimum.
     */
    @RequiresApi(api = 26)
    public static ColorSpace getColorSpace(@NonNull ContentResolver cr, @NonNull String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, path}, null, changeQuickRedirect, true, "245a1038efe8de9755774f9ddb73514a");
        if (proxy != null) {
            return (ColorSpace) proxy.result;
        }
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        TEImageFactory.decodeFileCompat(cr, path, options);
        return options.outColorSpace != null ? options.outColorSpace : null;
    }
}
