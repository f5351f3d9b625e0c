/*
 * Shows a progress dialog for the share SDK inside a given activity; the dialog can be cancelled
 * with the back key but not by touching outside it. One ProgressDialog is created lazily and
 * reused across show and dismiss calls on the same instance, and isShowing reads its live state.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;

import gsdk.library.wrapper_share.RotatingDrawable;
import gsdk.library.wrapper_share.ShareLogger;
import gsdk.library.wrapper_share.ViewUtils;

/**
 * ShareSDK界面适配
 */
public class ShareProgressViewImpl implements IShareProgressView {

    private Activity activity;
    private ProgressDialog progressDialog;

    public ShareProgressViewImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // Without an activity no dialog can be built, so any earlier dialog reference is dropped
        // and isShowing then reports false.
        if (activity == null) {
            progressDialog = null;
            return;
        }

        // A dialog already on screen is left as it is, so repeated show calls neither stack
        // dialogs nor redo the styling.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        try {
            progressDialog.show();
            // The layout is set after show(): the first show runs the dialog's onCreate, which
            // installs ProgressDialog's own layout and would replace one set earlier.
            progressDialog.setContentView(R.layout.share_sdk_ss_progress_dialog);
            progressDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_sdk_transparent));
            Resources resources = activity.getResources();

            View view = progressDialog.findViewById(R.id.container);
            // Both views come from the layout just set; if either is missing, the resulting
            // exception is caught below.
            ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress);

            ViewUtils.setViewBackground(view, resources.getDrawable(R.drawable.share_sdk_bg_ss_progress_dialog));
            progressBar.setIndeterminateDrawable(new RotatingDrawable(resources.getDrawable(R.drawable.share_sdk_icon_loading)));

        } catch (Exception e) {
            // Any failure here is caught and handed to ShareLogger.e as text, so show() never throws; the
            // dialog may remain visible without the custom styling.
            ShareLogger.e(e.toString());
        }
    }

    @Override
    public void dismiss() {
        // The dialog object is kept, so a later show() on this instance reuses it and applies the
        // layout again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

}
