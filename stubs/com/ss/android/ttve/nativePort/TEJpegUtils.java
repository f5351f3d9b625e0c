// Stand-in for the video editor SDK's native JPEG codec (com.ss.android.ttve.nativePort): the work is
// done with the platform's Bitmap encoder and decoder.
package com.ss.android.ttve.nativePort;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ss.android.medialib.camera.ImageFrame;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class TEJpegUtils {
    /** Writes the bitmap as a JPEG file; 0 on success. */
    public static int compressToJPEG(Bitmap bitmap, int quality, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? 0 : -1;
        } catch (IOException e) {
            return -2;
        }
    }

    /** Writes width x height ARGB8 pixels (4 bytes a pixel) as a JPEG file; 0 on success. */
    public static int compressToJPEG2(byte[] data, int width, int height, int quality, String path) {
        if (data.length < width * height * 4) return -1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, width * height * 4));
        return compressToJPEG(bitmap, quality, path);
    }

    /** Decodes a JPEG file into ARGB8 pixels; config is the Bitmap.Config ordinal asked for. */
    public static ImageFrame decompressJPEG(String path, int config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.values()[config];
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buf);
        return new ImageFrame(buf.array(), bitmap.getWidth(), bitmap.getHeight());
    }
}
