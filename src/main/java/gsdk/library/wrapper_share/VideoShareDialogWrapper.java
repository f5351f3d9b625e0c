/*
 * Wraps a video share dialog, registering one callback at construction and logging go_share events
 * with TOKEN_NORMAL notifications for showing, clicking and cancelling. A click records that it
 * happened. While the activity is still reachable, the click also hands the content's getContent()
 * value to ShareUtils.handleQrScanResult and notifies ShareResult. It then sends a CLICK
 * notification, logs submit, and dismisses on request. A dismissal with no earlier click is
 * reported as a cancel, with the time elapsed since ShareEventReporter.lastDuration. The activity
 * is held weakly, and showing and dismissing are skipped once it is gone or finishing.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class VideoShareDialogWrapper {
    public static ChangeQuickRedirect patchRedirect;
    private WeakReference<Activity> activityRef;
    /**
     * Set on the first click and never cleared; it suppresses cancel reporting in onDismiss.
     */
    private boolean clicked;
    private IVideoShareDialog videoShareDialog;
    private IVideoShareDialog.ITokenDialogCallback callback;
    private ShareContent shareContent;

    public VideoShareDialogWrapper(Activity activity, ShareContent content, IVideoShareDialog dialog) {
        this.videoShareDialog = dialog;
        this.shareContent = content;
        this.activityRef = new WeakReference<>(activity);
        this.callback = new IVideoShareDialog.ITokenDialogCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(boolean isHide) {
                if (PatchProxy.proxy(new Object[]{new Byte(isHide ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e52327a3c233cef1bcdc695b78ab404f") != null) {
                    return;
                }
                VideoShareDialogWrapper.this.clicked = true;
                // The hand-off needs a live activity; if it has been collected, the notification
                // and log below still run.
                Activity activity = VideoShareDialogWrapper.this.activityRef.get();
                if (activity != null) {
                    ShareUtils.handleQrScanResult(activity, VideoShareDialogWrapper.this.shareContent.getContent());
                    ShareResult.notifyError(10000, content);
                }
                // shareContent must be non-null here, as it is read without a check.
                if (VideoShareDialogWrapper.this.shareContent.getEventCallback() != null) {
                    VideoShareDialogWrapper.this.shareContent.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL,
                            ShareDialogEvent.CLICK, ShareSource.VIDEO, shareContent);
                }
                ShareLogger.logEvent(shareContent, "go_share", "submit");
                if (isHide) {
                    VideoShareDialogWrapper.this.dismissDialog();
                }
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "15907cf69f7e5baa024f34a97b95a0aa") != null) {
                    return;
                }
                // Only a dismissal with no prior click is treated as a cancel.
                if (!VideoShareDialogWrapper.this.clicked) {
                    ShareLogger.logEvent(shareContent, "go_share", "cancel");
                    if (shareContent != null
                            && shareContent.getEventCallback() != null) {
                        shareContent.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL,
                                ShareDialogEvent.DISMISS, ShareSource.VIDEO, shareContent);
                    }
                    // Elapsed time is the current time minus ShareEventReporter.lastDuration, in
                    // milliseconds.
                    ShareEventReporter.reportChannelClickFailed(2, System.currentTimeMillis() - ShareEventReporter.lastDuration);
                }
            }
        };
        // A null dialog gets no callback, and later show and dismiss calls skip it.
        if (videoShareDialog != null) {
            videoShareDialog.initTokenDialog(shareContent, callback);
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f4345e548d0ca8ff43aa8340fb4afb1f") != null) {
            return;
        }
        // Nothing is dismissed once the activity has been collected or is finishing.
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (videoShareDialog != null
                && videoShareDialog.isShowing()) {
            // Any Throwable from dismiss is swallowed.
            try {
                videoShareDialog.dismiss();
            } catch (Throwable t) {
            }
        }
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0d000aadddefc64e3e9772a56d705aaa") != null) {
            return;
        }
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (videoShareDialog != null) {
            videoShareDialog.show();
        }
        // Logging and the SHOW notification run even when the dialog is null.
        ShareLogger.logEvent(shareContent, "go_share");
        if (shareContent.getEventCallback() != null) {
            shareContent.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL, ShareDialogEvent.SHOW,
                    ShareSource.VIDEO, shareContent);
        }
    }
}
