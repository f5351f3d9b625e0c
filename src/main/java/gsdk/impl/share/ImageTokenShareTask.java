package gsdk.impl.share;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;

import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareResult;
import gsdk.library.wrapper_share.ShareUtils;

/**
 * Image token share: shows the image with its token; confirming saves it to the album and opens
 * the channel's app, where the user posts it.
 */
public class ImageTokenShareTask {
    private final Activity activity;
    private final ShareContent content;
    private final IImageTokenDialog dialog;
    private boolean handled;

    public ImageTokenShareTask(Activity activity, ShareContent content, IImageTokenDialog dialog) {
        this.activity = activity;
        this.content = content;
        this.dialog = dialog;
    }

    public void execute() {
        dialog.initTokenDialog(content, new IImageTokenDialog.ITokenDialogCallback() {
            @Override
            public void onDismiss() {
                if (!handled) {
                    ShareResult.notifyError(10001, content);
                }
            }

            @Override
            public void onClick(boolean isPositive) {
                handled = true;
                if (!isPositive) {
                    ShareResult.notifyError(10001, content);
                    return;
                }
                boolean started = ImageSaver.saveImage(activity, content, new ImageSaver.SaveResultCallback() {
                    @Override
                    public void onSaveResult(boolean hasSaved) {
                        if (hasSaved) {
                            ShareUtils.handleQrScanResult(activity, content.getContent());
                        }
                        ShareResult.notifyError(hasSaved ? 10000 : 10002, content);
                    }
                });
                if (!started) {
                    ShareResult.notifyError(10002, content);
                }
            }
        });
        dialog.show();
    }
}
