/*
 * Saves a shared image to the device album, either directly or through ImageTokenShareHelper
 * depending on a config flag. When the content has no bitmap but has a mini-app id, the bitmap is
 * loaded first and saving continues on the main thread. saveToAlbum then reports the outcome by
 * toast and through ShareResult.
 */
package gsdk.impl.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;

import gsdk.library.wrapper_share.BaseShare;
import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareResult;
import gsdk.library.wrapper_share.ShareToastHelper;

/**
 * 分享到“保存图片”
 */
public class ImageShareChannel extends BaseShare {

    public ImageShareChannel(Context context) {
        super(context);
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean share(final ShareContent content) {
        // With the preview dialog hidden, saving happens here; otherwise the helper takes over
        // with the IMAGE_SHARE channel.
        if (ShareConfigManager.getInstance().isHideSaveImagePreviewDialog()) {
            return shareImage(content);
        } else {
            return ImageTokenShareHelper.getInstance().shareImage(context, ShareChannel.IMAGE_SHARE, content);
        }
    }

    private boolean shareImage(final ShareContent content) {
        if (content.getBitmap() == null) {
            // No bitmap and no mini-app id means there is nothing to save, so failure is reported
            // at once.
            if (TextUtils.isEmpty(content.getMiniAppId())) {
                return false;
            } else {
                ShareConfigManager.getInstance().loadImageBitmap(content.getMiniAppId(), new GetImageCallback() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        // Posts to the main looper so the bitmap is set and saved on the UI
                        // thread, whatever thread the callback arrives on.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                content.setBitmap(bitmap);
                                saveToAlbum(content);
                            }
                        });
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                // Returns true as soon as loading starts, before the save result is known; a
                // failed load does nothing, so no toast or result follows.
                return true;
            }
        }

        return saveToAlbum(content);
    }

    private boolean saveToAlbum(final ShareContent content) {
        return ImageSaver.saveImage(ShareConfigManager.getInstance().getCurrentActivity(), content, new ImageSaver.SaveResultCallback() {
            @Override
            public void onSaveResult(boolean hasSaved) {
                if (hasSaved) {
                    ShareToastHelper.showToast(context, 8, R.string.share_sdk_had_saved_to_album);
                } else {
                    ShareToastHelper.showToast(context, 9, R.string.share_sdk_image_share_save_failed);
                }
                // Success maps to 10000 and failure to 10002; notifyError receives both cases,
                // after the matching toast.
                int errorCode = hasSaved ? 10000 : 10002;
                ShareResult.notifyError(errorCode, content);
            }
        });
    }
}
