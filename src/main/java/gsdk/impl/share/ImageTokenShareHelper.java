/*
 * Shares content through an image-token dialog and reports whether the share was taken over.
 * shareImage checks its arguments and calls handleShare, which needs a current activity. If the
 * content names a mini app id, handleShare shows progress, loads that image asynchronously, and on
 * success posts back to the main thread to attach the bitmap and open the dialog. Otherwise it
 * uses a bitmap already on the content. showTokenDialog uses the dialog attached to the content,
 * or else one from the config manager, and runs ImageTokenShareTask with it.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareProgressHelper;

import java.lang.ref.WeakReference;

public class ImageTokenShareHelper {
    // Hot-fix redirect; a non-null proxy result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ImageTokenShareHelper instance;

    private ImageTokenShareHelper() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static ImageTokenShareHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "f56b6fa8102bdfc4cf9841ea0a33cb20");
        if (result != null) {
            return (ImageTokenShareHelper) result.result;
        }
        if (instance == null) {
            synchronized (ImageTokenShareHelper.class) {
                if (instance == null) {
                    instance = new ImageTokenShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when the content or the channel is null. The channel is checked only for null
     * and is not passed on.
     */
    public boolean shareImage(Context context, ShareChannel shareChannel, ShareContent shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, shareChannel, shareContent}, this,
                changeQuickRedirect, false, "4a979e4a1f70033290f37393b6391bfb");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean handled = false;
        if (!(shareContent == null || shareChannel == null)) {
            handled = handleShare(shareContent);
        }
        return handled;
    }

    /**
     * true means the share was taken over, either started asynchronously or shown directly; false
     * means there is no activity and no usable image source.
     */
    private boolean handleShare(ShareContent shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false,
                "6632111e7dc637d2d0ba89d041a8a75c");
        if (result != null) {
            return (Boolean) result.result;
        }
        Activity currentActivity = ShareConfigManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return false;
        }
        if (!TextUtils.isEmpty(shareContent.getMiniAppId())) {
            final String miniAppId = shareContent.getMiniAppId();
            ShareProgressHelper.showProgress(shareContent);
            // A weak reference lets the pending image load avoid keeping the activity alive; if it
            // has been collected by the time the callback runs, nothing is shown.
            final WeakReference weakReference = new WeakReference<>(currentActivity);
            ShareConfigManager.getInstance().loadImageBitmap(miniAppId, new GetImageCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(final Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false,
                            "342e1eee053f72a86736f794bbdf4711") != null) {
                        return;
                    }
                    // Progress is hidden on both success and failure, so the indicator shown above
                    // is always dismissed once the load ends.
                    ShareProgressHelper.hideProgress();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    "019d6fe80170e2abded0d51a2fb55844") != null) {
                                return;
                            }
                            Bitmap loadedBitmap = bitmap;
                            // A null or recycled bitmap is skipped, and no dialog appears.
                            if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
                                Activity activity = (Activity) weakReference.get();
                                if (activity == null) {
                                    return;
                                }
                                if (shareContent != null) {
                                    // Stores the loaded bitmap on the caller's ShareContent, which
                                    // showTokenDialog requires.
                                    shareContent.setBitmap(bitmap);
                                    ImageTokenShareHelper.this.showTokenDialog(activity, shareContent);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "eba84eefc1b1ede5574ee945d34960b6") != null) {
                        return;
                    }
                    ShareProgressHelper.hideProgress();
                }
            });
            // Returns true as soon as the load starts, even though the load may still fail later
            // and show nothing.
            return true;
        } else if (shareContent.getBitmap() != null) {
            showTokenDialog(currentActivity, shareContent);
            return true;
        } else {
            return false;
        }
    }

    private void showTokenDialog(Activity activity, ShareContent shareContent) {
        if (PatchProxy.proxy(new Object[]{activity, shareContent}, this, changeQuickRedirect, false,
                "429acc71fb672f01cc29648c6024ff23") != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Nothing is shown without a bitmap on the content.
        if (shareContent != null && shareContent.getBitmap() != null) {
            IImageTokenDialog imageTokenDialog = shareContent.getImageTokenDialog();
            // A dialog attached to the content takes precedence over the config manager's default
            // dialog, and with neither available the share stops silently.
            if (imageTokenDialog == null) {
                imageTokenDialog = ShareConfigManager.getInstance().getImageTokenDialog(activity);
                if (imageTokenDialog == null) {
                    return;
                }
            }
            new ImageTokenShareTask(activity, shareContent, imageTokenDialog).execute();
        }
    }
}
