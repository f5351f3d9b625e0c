package gsdk.library.wrapper_share;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;

/**
 * Video shares: gets the video as a local file, then shows the dialog that tells the user it was
 * saved and offers to open the channel's app.
 */
public class VideoDialogShare {

    public void share(ShareContent content) {
        tryShare(content);
    }

    /** False when there is no activity to show the dialog on. */
    public boolean tryShare(final ShareContent content) {
        final Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null || content == null) {
            return false;
        }
        new VideoShareHelper().share(content, new VideoShareCallback() {
            @Override
            public void onShareSuccess(String localPath) {
                content.setLocalPath(localPath);
                IVideoShareDialog dialog = ShareConfigManager.getInstance().getVideoShareDialog(activity);
                new VideoShareDialogWrapper(activity, content, dialog).showDialog();
            }

            @Override
            public void onShareFailed() {
                ShareResult.notifyError(10066, content);
            }
        });
        return true;
    }
}
