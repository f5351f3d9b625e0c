package gsdk.library.wrapper_share;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;

/**
 * The loading view shown while a share waits for an image: the content's own, else the UI
 * config's on the current activity. One at a time.
 */
public final class ShareProgressHelper {
    private static IShareProgressView progressView;

    private ShareProgressHelper() {
    }

    public static void showProgress(ShareContent content) {
        IShareProgressView view = content == null ? null : content.getProgressView();
        if (view == null) {
            Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
            view = activity == null ? null : ShareConfigManager.getInstance().getShareProgressView(activity);
        }
        if (view == null) {
            return;
        }
        hideProgress();
        progressView = view;
        if (!view.isShowing()) {
            view.show();
        }
    }

    public static void hideProgress() {
        IShareProgressView view = progressView;
        progressView = null;
        if (view != null && view.isShowing()) {
            try {
                view.dismiss();
            } catch (Exception e) {
                ShareLogcat.e(e.toString());
            }
        }
    }
}
