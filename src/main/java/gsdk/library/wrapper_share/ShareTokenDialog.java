/*
 * Wraps a share token dialog supplied by the caller and ties its click and dismiss callbacks to
 * copying to the clipboard, sharing, logging and the share content's event callback. The
 * constructor builds one callback object and passes it, with the share content and images, to the
 * wrapped dialog. show and dismiss then act on that dialog only while the activity is alive and
 * not finishing. The submitted flag is shared by both callbacks, so a dismiss that follows a click
 * is not reported as a cancel.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareTokenDialog {
    private ISystemOptShareTokenDialog dialog;
    /**
     * Held weakly so this object does not keep the activity reachable; each path that uses it
     * checks it for null first.
     */
    private WeakReference<Activity> activityRef;
    private ShareContent shareParams;
    private TokenContent tokenContent;
    private ISystemOptShareTokenDialog.ITokenDialogCallback dialogCallback;
    /**
     * Set on a click and never reset, so onDismiss skips its cancel reporting for the rest of this
     * object's life.
     */
    private boolean submitted;

    public ShareTokenDialog(Activity activity, ShareContent shareParams, ArrayList<Uri> images,
                            ISystemOptShareTokenDialog dialog) {
        this.dialog = dialog;
        this.shareParams = shareParams;
        // shareParams is dereferenced here, so a null value fails construction; each click reads
        // the token from this primary target.
        tokenContent = this.shareParams.getPrimaryTarget();
        activityRef = new WeakReference<Activity>(activity);
        dialogCallback = new ISystemOptShareTokenDialog.ITokenDialogCallback() {
            @Override
            public void onClick(boolean keepDialog, ArrayList<Uri> selectedImgs) {
                // is clicked
                submitted = true;
                String token = tokenContent.getContent();
                if (!TextUtils.isEmpty(token)) {
                    Activity activity = activityRef.get();
                    // If the activity is gone, the click returns before the event callback, the
                    // submit log and the dismiss below, although submitted is already true.
                    if (activity == null) {
                        return;
                    }
                    ShareClipboard.copyText(activity, "", token);
                    EventLogger2.getInstance().logEvent("user_copy_content", token);
                    ComponentShareHelper.share(activity, shareParams.getContent(), shareParams, selectedImgs);
                }
                if (shareParams.getEventCallback() != null) {
                    shareParams.getEventCallback()
                            .onTokenDialogEvent(TokenType.TOKEN_NORMAL, ShareDialogEvent.CLICK,
                                    ShareSource.TEXT_SYS_OPT, shareParams);
                }
                ShareLogger.logEvent(shareParams, "go_share", "submit");
                // The dialog is dismissed only when keepDialog is true.
                if (keepDialog) {
                    dismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (!submitted) {
                    ShareLogger.logEvent(shareParams, "go_share", "cancel");
                    if (shareParams != null) {
                        if (shareParams.getEventCallback() != null) {
                            shareParams.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL, ShareDialogEvent.DISMISS,
                                    ShareSource.TEXT_SYS_OPT, shareParams);
                        }
                    }
                    // Reports the failure together with the milliseconds elapsed since the
                    // reporter's lastDuration timestamp.
                    ShareEventReporter.reportChannelClickFailed(2,
                            System.currentTimeMillis() - ShareEventReporter.lastDuration);
                }
            }
        };
        if (dialog != null) {
            dialog.initTokenDialog(shareParams, images, dialogCallback);
        }
    }

    public void dismiss() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any Throwable from dismissing is swallowed so it never reaches the caller.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable throwable) {
                // ignore
            }
        }
    }

    public void show() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
        // The show log and the SHOW event fire even when no wrapped dialog was given.
        ShareLogger.logEvent(shareParams, "go_share");
        if (shareParams.getEventCallback() != null) {
            shareParams.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL, ShareDialogEvent.SHOW,
                    ShareSource.TEXT_SYS_OPT, shareParams);
        }
    }
}
