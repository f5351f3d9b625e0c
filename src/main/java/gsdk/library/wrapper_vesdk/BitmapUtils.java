package gsdk.library.wrapper_vesdk;

import android.graphics.Bitmap;

public class BitmapUtils {
    // Always reports failure; nothing is written.
    public static int saveBitmap(final Bitmap bmp, final String path, int format) {
        // Callers must treat -1 as failure; bmp, path and format are ignored.
        return -1;
    }

}
