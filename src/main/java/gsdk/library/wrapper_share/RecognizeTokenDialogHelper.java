/*
 * Wraps a recognized-token dialog: the constructor builds a callback and registers it with the
 * dialog, and showDialog and dismissDialog act only while the weakly held activity is alive. The
 * callback reports clicks and dismissals to ShareConfigManager and ShareLogger. A click on the
 * detail or user-detail button opens the matching URL through ShareConfigManager.openPage. The
 * callbackHandled flag, set on the first click, keeps a later dismissal from being logged as a
 * cancel.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;

import java.lang.ref.WeakReference;

public class RecognizeTokenDialogHelper {

    private IRecognizeTokenDialog tokenDialog;
    private RecognizeParams shareModel;
    private WeakReference<Activity> activityRef;
    private IRecognizeTokenDialog.ITokenDialogCallback dialogCallback;
    /**
     * Starts false and, once any click arrives, stays true for the helper's lifetime, so onDismiss
     * reports "cancel" only when the dialog closes without a click.
     */
    private boolean callbackHandled;

    public RecognizeTokenDialogHelper(Activity act, RecognizeParams model, IRecognizeTokenDialog dialog) {
        tokenDialog = dialog;
        shareModel = model;
        // Held weakly so the helper does not keep the activity alive; each entry point reads it
        // again and gives up when it has been cleared.
        activityRef = new WeakReference<>(act);
        dialogCallback = new IRecognizeTokenDialog.ITokenDialogCallback() {
            @Override
            public void onClick(boolean dismiss, ShareClickType type, RecognizeParams params) {
                callbackHandled = true;
                if (dismiss) {
                    dismissDialog();
                }
                ShareConfigManager.getInstance().onRecognizeTokenDialogClick(tokenDialog, type, shareModel);

                // url stays null for the close and other click types, so only the two detail types
                // can open a page; for example, CLICK_TYPE_DETAIL with an empty detail URL logs
                // "submit" but opens nothing.
                String url = null;
                if(type == ShareClickType.CLICK_TYPE_DETAIL) {
                    if(shareModel != null) {
                        url = shareModel.getDetailUrl();
                    }
                    ShareLogger.logRecognizeAction(shareModel,  "submit");

                } else if(type == ShareClickType.CLICK_TYPE_USER_DETAIL) {
                    if(shareModel != null && shareModel.getUserToken() != null) {
                        url = shareModel.getUserToken().getTokenUrl();
                    }
                    ShareLogger.logRecognizeAction(shareModel,  "submit");

                } else if(type == ShareClickType.CLICK_TYPE_CLOSE) {
                    ShareLogger.logRecognizeAction(shareModel,  "close");
                } else {
                    ShareLogger.logRecognizeAction(shareModel,  "other");
                }

                if(!TextUtils.isEmpty(url)) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        ShareConfigManager.getInstance().openPage(activity, url);
                    }
                }

            }

            @Override
            public void onDismiss() {
                if(shareModel != null && !callbackHandled) {
                    ShareLogger.logRecognizeAction(shareModel, "cancel");
                    ShareConfigManager.getInstance().onRecognizeTokenDialogDismiss(tokenDialog, shareModel);
                }
            }

        };

        if (tokenDialog != null) {
            tokenDialog.initTokenDialog(shareModel, dialogCallback);
        }
    }

    public void dismissDialog() {
        Activity activity = activityRef.get();
        // Nothing is dismissed once the activity is gone or finishing; any Throwable from dismiss
        // is swallowed, so the onClick that calls this still goes on to report the click.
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
        // The config manager may intercept the show; even then, and also when tokenDialog is null,
        // the show is still logged and onRecognizeTokenDialogShow is still called.
        if (tokenDialog != null && !ShareConfigManager.getInstance().interceptRecognizeTokenDialog(tokenDialog)) {
            tokenDialog.show();
        }
        ShareLogger.logRecognizeShow(shareModel);
        ShareConfigManager.getInstance().onRecognizeTokenDialogShow(tokenDialog, shareModel);
    }
}
