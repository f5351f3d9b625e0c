package gsdk.library.wrapper_share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The file provider through which shared images, videos and files are handed to other apps
 * (declared in the manifest with authority "<package>.ug.sdk.share.fileprovider"), and the share
 * library's file places.
 */
public class FileUriProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".ug.sdk.share.fileprovider";
    }

    /** A content URI for the file, or null when it does not exist or lies outside the provider's paths. */
    public static Uri getUri(Context context, String path, boolean isVideo) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        } catch (IllegalArgumentException e) {
            ShareLogcat.e((isVideo ? "video " : "") + "file outside share paths: " + path);
            return null;
        }
    }

    /** Where downloaded share files are saved. */
    public static String getSaveDir() {
        Context context = ShareEventManager.getInstance().getContext();
        File base = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (base == null && context != null) {
            base = new File(context.getFilesDir(), "share");
        }
        if (base == null) {
            return null;
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base.getAbsolutePath();
    }

    public static Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            ShareLogcat.e(e.toString());
            return null;
        }
    }
}
