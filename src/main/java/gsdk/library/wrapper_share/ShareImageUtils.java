/*
 * Turns a share's image into JPEG or thumbnail bytes and hands them to an OnImageLoadListener,
 * with null on every failure path. loadShareImageWithOptions takes the image from one of three
 * sources: the content's in-memory bitmap, a remote URL fetched through ShareConfigManager, or a
 * local file. A small local thumbnail goes through decodeCenterSquare. That method uses
 * decodeScaledBitmap to read the bounds, pick a sample size with calculateInSampleSize, draw the
 * scaled image onto a canvas and apply EXIF rotation, then crops the centre square. Each method
 * first calls PatchProxy.proxy and returns that result unchanged when it is non-null.
 */
package gsdk.library.wrapper_share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.channel.wechat.utils.OnImageLoadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ShareImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int JPEG_QUALITY = 85;
    /**
     * These match the limits toThumbnailBytes passes to BitmapScaler: 128 for large thumbnails and
     * 32 for small ones.
     */
    private static final int LARGE_IMAGE_SIZE = 128;
    private static final int SMALL_IMAGE_SIZE = 32;
    /**
     * Side of the square thumbnail that loadShareImageWithOptions decodes from a local file.
     */
    public static final int THUMBNAIL_SIZE = 114;

    /**
     * Reads the source size from options, so a bounds-only decode must already have filled
     * outWidth and outHeight. Callers pass positive reqWidth and reqHeight. If the source fits on
     * both axes, the factor starts at 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, "b9ccbdf8dab0009c116de18dd5e2ef98");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // Starts from the rounded ratio on the less-shrunk axis. Example: 4000x2000 for 400x100
        // gives height ratio 20 and width ratio 10, so the factor is 10.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            sampleSize = heightRatio;
        }
        // Keep the decoded pixel count at most twice the requested area.
        float pixels = width * height;
        float maxPixels = reqWidth * reqHeight * 2;
        // Example: 1000x1000 for 300x100 starts at 3. Then 1,000,000/9 ≈ 111,111 is above 60,000,
        // so it goes to 4. 62,500 is still above, so it goes to 5. 40,000 fits, so the result is
        // 5.
        while (pixels / (sampleSize * sampleSize) > maxPixels) {
            sampleSize++;
        }
        return sampleSize;
    }

    /**
     * Encodes at JPEG quality 85 and returns null for a null bitmap or when compression throws.
     * The bitmap is left unrecycled for the caller.
     */
    private static byte[] compressToJpegBytes(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, "32c812448516cf46b152700d5f72f198");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                return outputStream.toByteArray();
            } catch (Exception e) {
                ShareLogcat.logException(e);
                return null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        ShareLogcat.e(e.toString());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Decodes the file scaled to cover the bounds (fitInside false), then cuts the largest centred
     * square from it. Returns null if decoding fails or the crop runs out of memory.
     */
    public static Bitmap decodeCenterSquare(String path, float maxWidth, float maxHeight, boolean roundUpScale) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Float(maxWidth), new Float(maxHeight), new Byte(roundUpScale ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4810f0f6d6df34ab4abbba6070d98c60");
        if (proxy != null) {
            return (Bitmap) proxy.result;
        }
        Bitmap scaledBitmap = decodeScaledBitmap(path, maxWidth, maxHeight, false, roundUpScale);
        if (scaledBitmap == null) {
            return null;
        }
        int height = scaledBitmap.getHeight();
        int width = scaledBitmap.getWidth();
        // Example: a 114x200 scaled bitmap gives size 114 and a crop starting at (0, 43).
        int size = height > width ? width : height;
        try {
            return Bitmap.createBitmap(scaledBitmap, (width - size) / 2, (height - size) / 2, size, size);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes the file scaled to the given bounds. With fitInside the image fits within the bounds,
     * otherwise it covers them. The result is rotated according to the EXIF orientation.
     */
    private static Bitmap decodeScaledBitmap(String path, float maxWidth, float maxHeight, boolean fitInside, boolean roundUpScale) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Float(maxWidth), new Float(maxHeight), new Byte(fitInside ? (byte) 1 : (byte) 0), new Byte(roundUpScale ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c862690e66cf7d85cf170ce5fdeb8fcc");
        if (proxy != null) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight without allocating pixels. If either
        // comes back non-positive, the method returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > 0 && width > 0) {
            float sourceWidth = width;
            float sourceHeight = height;
            float sourceRatio = sourceWidth / sourceHeight;
            float targetRatio = maxWidth / maxHeight;
            // Only sources larger than the bounds on some axis are resized. Example: 2000x1000 in
            // 500x500 has ratio 2, above 1, so fitting gives 500x250.
            if (fitInside) {
                if (sourceHeight > maxHeight || sourceWidth > maxWidth) {
                    if (sourceRatio < targetRatio) {
                        width = (int) ((maxHeight / sourceHeight) * sourceWidth);
                        height = (int) maxHeight;
                    } else if (sourceRatio > targetRatio) {
                        height = (int) ((maxWidth / sourceWidth) * sourceHeight);
                        width = (int) maxWidth;
                    } else {
                        height = (int) maxHeight;
                        width = (int) maxWidth;
                    }
                }
            } else if (sourceHeight > maxHeight || sourceWidth > maxWidth) {
                if (sourceRatio < targetRatio) {
                    height = (int) ((maxWidth / sourceWidth) * sourceHeight);
                    width = (int) maxWidth;
                } else if (sourceRatio > targetRatio) {
                    width = (int) ((maxHeight / sourceHeight) * sourceWidth);
                    height = (int) maxHeight;
                } else {
                    height = (int) maxHeight;
                    width = (int) maxWidth;
                }
            }
            // An extreme aspect ratio can truncate one side to 0, and this check returns null for
            // that case.
            if (height > 0 && width > 0) {
                // The factor is computed against the target size, so the decoded bitmap is already
                // close to it before exact scaling.
                options.inSampleSize = calculateInSampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[16384];
                Bitmap decodedBitmap;
                try {
                    decodedBitmap = BitmapFactory.decodeFile(path, options);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                if (decodedBitmap == null) {
                    return null;
                }
                float targetWidth = width;
                // After the real decode, outWidth and outHeight hold the sampled size, so these
                // factors map the decoded bitmap exactly onto the target. Example: 2000x1000 with
                // factor 4 decodes to 500x250, and a 500x250 target gives scale 1.
                float scaleX = targetWidth / options.outWidth;
                float targetHeight = height;
                float scaleY = targetHeight / options.outHeight;
                float centerX = targetWidth / 2.0f;
                float centerY = targetHeight / 2.0f;
                Matrix matrix = new Matrix();
                // Scales the image to half a pixel past the target on each axis. Example:
                // 500.5/500 = 1.001.
                if (roundUpScale) {
                    scaleX = (targetWidth + 0.5f) / options.outWidth;
                    scaleY = (targetHeight + 0.5f) / options.outHeight;
                }
                // The scale pivots on the canvas centre. The bitmap is drawn centred on that same
                // point, so the scaled image ends up centred on the canvas.
                matrix.setScale(scaleX, scaleY, centerX, centerY);
                Bitmap result;
                try {
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                Canvas canvas = new Canvas(result);
                canvas.setMatrix(matrix);
                // Paint flag 2 is FILTER_BITMAP_FLAG, which filters pixels while scaling. Once
                // drawn, the decoded bitmap is no longer needed and is recycled.
                canvas.drawBitmap(decodedBitmap, centerX - (decodedBitmap.getWidth() / 2), centerY - (decodedBitmap.getHeight() / 2), new Paint(2));
                decodedBitmap.recycle();
                try {
                    // EXIF orientations 6, 3 and 8 rotate by 90, 180 and 270 degrees. Any other
                    // value, including a missing tag read as 0 and the mirrored values, leaves the
                    // image unrotated. A 90 or 270 degree turn swaps width and height.
                    int orientation = new ExifInterface(path).getAttributeInt("Orientation", 0);
                    Matrix rotation = new Matrix();
                    if (orientation == 6) {
                        rotation.postRotate(90.0f);
                    } else if (orientation == 3) {
                        rotation.postRotate(180.0f);
                    } else if (orientation == 8) {
                        rotation.postRotate(270.0f);
                    }
                    return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), rotation, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    return result;
                }
            }
            return null;
        }
        return null;
    }

    public static void loadShareImage(ShareContent content, OnImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{content, listener}, null, changeQuickRedirect, true, "7bd9f281c012aa6762baa7474bcc4b0c") != null) {
            return;
        }
        // The two component modes get full-size JPEG bytes. Every other mode gets a small
        // thumbnail.
        loadShareImageWithOptions(content, listener, (content.getMode() == ShareComponentType.SHARE_WITH_COMPONENT || content.getMode() == ShareComponentType.SHARE_WITH_COMPONET_OPTIMIZE) ? false : true, false);
    }

    /**
     * Each source is tried in this order: in-memory bitmap when the path is empty, then a remote
     * URL, then a local file. Bitmap and file results reach the listener before this method
     * returns. Remote results arrive later, through the callback.
     */
    public static void loadShareImageWithOptions(final ShareContent content, final OnImageLoadListener listener, final boolean asThumbnail, final boolean largeThumbnail) {
        if (PatchProxy.proxy(new Object[]{content, listener, new Byte(asThumbnail ? (byte) 1 : (byte) 0), new Byte(largeThumbnail ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "509c6b2efc0c948e65da9627cb4c4c57") != null) {
            return;
        }
        // Without a listener, nothing is loaded or decoded.
        if (listener == null) {
            return;
        }
        if (content == null) {
            listener.onLoaded(null);
            return;
        }
        String imagePath = content.getImagePath();
        if (TextUtils.isEmpty(imagePath)) {
            // An in-memory bitmap always becomes thumbnail bytes, whatever asThumbnail says.
            if (content.getBitmap() != null) {
                listener.onLoaded(toThumbnailBytes(content.getBitmap(), largeThumbnail));
            } else {
                listener.onLoaded(null);
            }
            return;
        }
        if (VideoFileChecker.isRemoteUrl(imagePath)) {
            // Remote images are loaded asynchronously while a progress indicator is shown.
            ShareProgressHelper.showProgress(content);
            ShareConfigManager.getInstance().loadImageBitmap(imagePath, new GetImageCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ab8fefcc8f7fd52e95e651091bee399b") != null) {
                        return;
                    }
                    // The progress indicator is hidden before either outcome is reported.
                    ShareProgressHelper.hideProgress();
                    if (listener != null) {
                        listener.onLoaded(null);
                    }
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "372a456d7ef5e2b61e07a253fc913312") != null) {
                        return;
                    }
                    ShareProgressHelper.hideProgress();
                    // A recycled bitmap cannot be encoded, so it is reported as a failure.
                    if (bitmap == null || bitmap.isRecycled()) {
                        if (listener != null) {
                            listener.onLoaded(null);
                        }
                        return;
                    }
                    if (listener != null) {
                        if (asThumbnail) {
                            // Remote thumbnails go straight to BitmapScaler, not through the
                            // centre-square crop that local files use.
                            listener.onLoaded(ShareImageUtils.toThumbnailBytes(bitmap, largeThumbnail));
                        } else {
                            listener.onLoaded(ShareImageUtils.compressToJpegBytes(bitmap));
                        }
                    }
                }
            });
            return;
        }
        File file = new File(imagePath);
        Bitmap bitmap = null;
        if (file.exists()) {
            if (asThumbnail) {
                if (largeThumbnail && listener != null) {
                    // A large local thumbnail decodes the whole file without sampling, hands it to
                    // BitmapScaler at 128, and then recycles it.
                    Bitmap fullBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    listener.onLoaded(toThumbnailBytes(fullBitmap, true));
                    if (fullBitmap != null) {
                        fullBitmap.recycle();
                    }
                    return;
                }
                // A small local thumbnail is a 114x114 centre square, scaled with the half-pixel
                // overshoot.
                bitmap = decodeCenterSquare(file.getAbsolutePath(), 114.0f, 114.0f, true);
            } else {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        byte[] bytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                bytes = outputStream.toByteArray();
            } catch (Exception e) {
                ShareLogcat.logException(e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        ShareLogcat.e(e.toString());
                    }
                }
                // The bitmap is recycled in finally, so it is released even when compression
                // throws.
                bitmap.recycle();
            }
        }
        // A missing or undecodable file, or a failed compression, is delivered as null.
        listener.onLoaded(bytes);
    }

    /**
     * Passes 128 to BitmapScaler.compressBitmap when large is true and 32 otherwise. The encoding
     * itself is left to BitmapScaler.
     */
    public static byte[] toThumbnailBytes(Bitmap bitmap, boolean large) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Byte(large ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe4c3fccdd1b2e461318741af524706f");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        return large ? BitmapScaler.compressBitmap(bitmap, 128) : BitmapScaler.compressBitmap(bitmap, 32);
    }
}
