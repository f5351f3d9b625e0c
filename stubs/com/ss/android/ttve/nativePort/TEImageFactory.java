// Stand-in for the video editor SDK's image loader (com.ss.android.ttve.nativePort): decodes a file
// path or a content:// address with the platform's BitmapFactory.
package com.ss.android.ttve.nativePort;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class TEImageFactory {
    public static Bitmap decodeFileCompat(ContentResolver cr, String path, BitmapFactory.Options options) {
        if (!path.startsWith("content://")) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = cr.openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
