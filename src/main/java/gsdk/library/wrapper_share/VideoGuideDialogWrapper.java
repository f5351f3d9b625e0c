/*
 * Drives a guide dialog for video sharing and reports what the user does with it. The constructor
 * builds one callback and hands it, with the content, to the dialog. showDialog shows the dialog,
 * logs a lead_share event and sends a SHOW notification. A click marks the wrapper as clicked,
 * shares the content through VideoDialogShare, sends a CLICK notification and a submit log, and
 * dismisses when asked. A dismissal with no earlier click counts as a cancel. The activity is held
 * weakly, and showing and dismissing do nothing once it is gone or finishing.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class VideoGuideDialogWrapper {
    public static ChangeQuickRedirect patchRedirect;
    private WeakReference<Activity> activityRef;
    /**
     * Set by the first click and never cleared; onDismiss uses it to tell a cancel from a
     * dismissal after a click.
     */
    private boolean clicked;
    private IVideoGuideDialog videoGuideDialog;
    private IVideoGuideDialog.ITokenDialogCallback callback;
    private ShareContent shareContent;

    public VideoGuideDialogWrapper(Activity activity,
                                   ShareContent content,
                                   IVideoGuideDialog dialog) {
        this.videoGuideDialog = dialog;
        this.shareContent = content;
        this.activityRef = new WeakReference<>(activity);
        this.callback = new IVideoGuideDialog.ITokenDialogCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(boolean isHide) {
                if (PatchProxy.proxy(new Object[]{new Byte(isHide ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "c77cd513ed418932b76ab35d164add4f") != null) {
                    return;
                }
                // Set first so any later onDismiss for this dialog sees the click and skips cancel
                // reporting.
                VideoGuideDialogWrapper.this.clicked = true;
                new VideoDialogShare().share(shareContent);
                // shareContent is dereferenced here without a null check, so it must be non-null
                // by the time the dialog is clicked.
                if (shareContent.getEventCallback() != null) {
                    shareContent.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_GUIDE,
                            ShareDialogEvent.CLICK, ShareSource.VIDEO, shareContent);
                }
                ShareLogger.logEvent(shareContent, "lead_share", "submit");
                if (isHide) {
                    VideoGuideDialogWrapper.this.dismissDialog();
                }
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7314b9fc1afa28a971e711961905d0b2") != null) {
                    return;
                }
                if (!VideoGuideDialogWrapper.this.clicked) {
                    ShareLogger.logEvent(shareContent, "lead_share", "cancel");
                    if (shareContent != null
                            && shareContent.getEventCallback() != null) {
                        shareContent.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_GUIDE,
                                ShareDialogEvent.DISMISS, ShareSource.VIDEO, shareContent);
                    }
                    // Reports the time elapsed since ShareEventReporter.lastDuration, treated as a
                    // millisecond timestamp.
                    ShareEventReporter.reportChannelClickFailed(2, System.currentTimeMillis() - ShareEventReporter.lastDuration);
                }
            }
        };
        // With a null dialog no callback is registered and the show and dismiss calls skip it.
        if (videoGuideDialog != null) {
            videoGuideDialog.initTokenDialog(shareContent, callback);
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e5ed0b896d82320e7193d09343fd3799") != null) {
            return;
        }
        // The dialog is left alone once the activity has been collected or is finishing.
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (videoGuideDialog != null
                && videoGuideDialog.isShowing()) {
            // Any Throwable from dismiss is swallowed, so callers never see a failed dismissal.
            try {
                videoGuideDialog.dismiss();
            } catch (Throwable t) {
            }
        }
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f704ae3b29263a4c64d7b9029fc8b6e3") != null) {
            return;
        }
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (videoGuideDialog != null) {
            videoGuideDialog.show();
        }
        // Logging and the SHOW notification run even when the dialog is null.
        ShareLogger.logEvent(shareContent, "lead_share");
        if (shareContent.getEventCallback() != null) {
            shareContent.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_GUIDE, ShareDialogEvent.SHOW, ShareSource.VIDEO, shareContent);
        }
    }
}
