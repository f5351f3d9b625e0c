package gsdk.impl.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareEventManager;

/**
 * Saves a share image to the album (the app's Pictures folder, announced to the media scanner).
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    public interface SaveResultCallback {
        void onSaveResult(boolean hasSaved);
    }

    /** Makes the bitmap the image of the content, replacing any image path it had. */
    public static void prepareImage(ShareContent content, Bitmap bitmap) {
        if (content == null || bitmap == null) {
            return;
        }
        content.setBitmap(bitmap);
        content.setImagePath(null);
    }

    /** False when there is nothing to save; otherwise the callback gets the outcome. */
    public static boolean saveImage(Activity activity, ShareContent content, SaveResultCallback callback) {
        Bitmap bitmap = content == null ? null : content.getBitmap();
        Context context = activity != null ? activity : ShareEventManager.getInstance().getContext();
        if (bitmap == null || context == null) {
            return false;
        }
        File saved = save(context, bitmap);
        if (saved != null) {
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saved));
            context.sendBroadcast(scan);
            content.setImagePath(saved.getAbsolutePath());
        }
        if (callback != null) {
            callback.onSaveResult(saved != null);
        }
        return true;
    }

    private static File save(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File folder = new File(dir, "share");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (Exception e) {
            return null;
        }
    }
}
