package gsdk.library.wrapper_share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareBitmapCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gets a share image ready for a channel: a local file as it is, a remote one loaded through the
 * image config and saved as a local file, a bitmap saved as a file.
 */
public class ImageShareHelper {

    public boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && !VideoFileChecker.isRemoteUrl(path);
    }

    /** Hands the local path of the content's image to the callback, loading it first if remote. */
    public void share(ShareContent content, final ImageShareCallback callback) {
        share(content, callback, true);
    }

    public void share(ShareContent content, final ImageShareCallback callback, boolean showProgress) {
        if (callback == null) {
            return;
        }
        String path = content == null ? null : content.getImagePath();
        if (TextUtils.isEmpty(path)) {
            callback.onShareFailed();
            return;
        }
        if (isLocalPath(path)) {
            callback.onShareSuccess(path);
            return;
        }
        if (showProgress) {
            ShareProgressHelper.showProgress(content);
        }
        ShareConfigManager.getInstance().loadImageBitmap(path, new GetImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                ShareProgressHelper.hideProgress();
                String saved = saveBitmap(bitmap);
                if (TextUtils.isEmpty(saved)) {
                    callback.onShareFailed();
                } else {
                    callback.onShareSuccess(saved);
                }
            }

            @Override
            public void onFailed() {
                ShareProgressHelper.hideProgress();
                callback.onShareFailed();
            }
        });
    }

    /** Writes the bitmap as a PNG under the share cache folder; null when that fails. */
    public String saveBitmap(Bitmap bitmap) {
        Context context = ShareEventManager.getInstance().getContext();
        if (bitmap == null || bitmap.isRecycled() || context == null) {
            return null;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File folder = new File(dir, "share_image");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
            return null;
        }
    }

    /** Loads the content's image as a bitmap. */
    public void loadBitmap(ShareContent content, ImageShareBitmapCallback callback) {
        loadBitmap(null, content, content == null ? null : content.getImagePath(), callback);
    }

    public void loadBitmap(Context context, ShareContent content, String imageUrl, final ImageShareBitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            if (content != null && content.getBitmap() != null) {
                callback.onShareSuccess(content.getBitmap());
            } else {
                callback.onShareFailed();
            }
            return;
        }
        if (isLocalPath(imageUrl)) {
            Bitmap bitmap = FileUriProvider.decodeBitmap(imageUrl);
            if (bitmap != null) {
                callback.onShareSuccess(bitmap);
            } else {
                callback.onShareFailed();
            }
            return;
        }
        ShareConfigManager.getInstance().loadImageBitmap(imageUrl, new GetImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                callback.onShareSuccess(bitmap);
            }

            @Override
            public void onFailed() {
                callback.onShareFailed();
            }
        });
    }
}
