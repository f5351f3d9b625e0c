/*
 * Drives a share-token dialog for one share content: the constructor reads the primary token
 * target and registers a callback, and showDialog and dismissDialog act only while the weakly held
 * activity is alive. Confirming copies the token text to the clipboard, launches the app whose
 * package matches the content's channel, logs the click and notifies the content's event callback.
 * A dismissal before any click is logged as a cancel and reported to ShareEventReporter with the
 * time since the panel click.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;

import java.lang.ref.WeakReference;

public class ShareTokenDialogHelper {
	
	
    private IShareTokenDialog tokenDialog;
    private ShareContent shareModel;
    private WeakReference<Activity> activityRef;
    private IShareTokenDialog.ITokenDialogCallback dialogCallback;
    /**
     * Set on the first click and never reset, so a dismissal caused by that click is not counted
     * as a cancel.
     */
    private boolean callbackHandled;
    private TokenContent tokenInfo;


    public ShareTokenDialogHelper(Activity activity, ShareContent shareModel, IShareTokenDialog tokenDialog) {
        this.tokenDialog = tokenDialog;
        this.shareModel = shareModel;
        // The primary target is read once here, so shareModel must be non-null at construction;
        // the click handler reads it again later.
        this.tokenInfo = this.shareModel.getPrimaryTarget();
        activityRef = new WeakReference<>(activity);
        dialogCallback = new IShareTokenDialog.ITokenDialogCallback() {
            @Override
            public void onClick(boolean dismiss) {
                callbackHandled = true;
                String tokenText = tokenInfo.getContent();

                // With empty token text nothing is copied or launched, but the click is still
                // reported to the event callback and logged as "submit".
                if(!TextUtils.isEmpty(tokenText)) {
                    //复制口令并打开目标应用
                    copyAndOpenApp(activityRef.get(), tokenText);
                    // ShareResult is notified with code 10000 right after the copy-and-launch
                    // attempt.
                    ShareResult.notifyError(10000, shareModel);
                }
                if(shareModel.getEventCallback() != null) {
                    shareModel.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL, ShareDialogEvent.CLICK, ShareSource.TEXT, shareModel);
                }
                ShareLogger.logTokenAction(shareModel, "go_share", "submit");
                // Because callbackHandled was already set at the top, any onDismiss triggered by
                // this dismissal logs no cancel.
                if(dismiss) {
                    dismissDialog();
                }
            }

            @Override
            public void onDismiss() {
                if(!callbackHandled) {
                    //统计点
                    ShareLogger.logTokenAction(shareModel, "go_share", "cancel");
                    if(shareModel != null && shareModel.getEventCallback() != null) {
                        shareModel.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL, ShareDialogEvent.DISMISS, ShareSource.TEXT, shareModel);
                    }
                    
                    //取消分享弹框时上报
                    ShareEventReporter.reportChannelClickFailed(2,
                            System.currentTimeMillis() - ShareEventReporter.lastDuration);
                }
            }
        };
        //注册弹框回调
        if (tokenDialog != null) {
            tokenDialog.initTokenDialog(shareModel, dialogCallback);

        }
    }


    public void dismissDialog() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (tokenDialog != null && tokenDialog.isShowing()) {
            try {
                tokenDialog.dismiss();
            } catch (Throwable e) {

            }
        }
    }

    public void showDialog() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (tokenDialog != null) {
            tokenDialog.show();
        }
        ShareLogger.logTokenShow(shareModel, "go_share");
        if(shareModel.getEventCallback() != null) {
            shareModel.getEventCallback().onTokenDialogEvent(TokenType.TOKEN_NORMAL, ShareDialogEvent.SHOW, ShareSource.TEXT, shareModel);
        }
    }

    /**
     * Does nothing when the activity reference has been cleared; the copy and the
     * "user_copy_content" log still happen when no launch intent is found.
     */
    private void copyAndOpenApp(Context context, String tokenText) {
        if (context == null) {
            return;
        }
        ShareClipboard.copyText(context, "", tokenText);
        EventLogger2.getInstance().logEvent("user_copy_content", tokenText);
        String packageName = ShareUtils.getPackageName(shareModel.getContent());

        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and then nothing is started.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the click
            // handler passes the activity itself, so the flag is normally not added.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Launch failures are logged and not rethrown, so the click handler goes on to log and
            // notify.
            try {
                context.startActivity(intent);
            } catch (Throwable th) {

                ShareLogcat.error(th.toString());
            }
        }
    }


}
