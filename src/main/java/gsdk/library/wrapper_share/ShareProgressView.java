/*
 * Shows the share SDK's loading dialog, with its own layout, loading icon and tip text, through
 * the IShareProgressView interface. The dialog is created on the first show and reused after that,
 * while dismiss and isShowing only act on it when it exists.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;

public class ShareProgressView implements IShareProgressView {
    private ProgressDialog dialog;
    private Activity activity;
    private TextView loadingView;

    public ShareProgressView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // Without an activity the dialog reference is cleared, so isShowing returns false and
        // dismiss does nothing.
        if (activity == null) {
            dialog = null;
            return;
        }
        // Calling show again while the dialog is visible does nothing, so the content is not
        // rebuilt.
        if (dialog!=null && dialog.isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        // A touch outside does not close the dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        try {
            dialog.show();
            // The content is set after show(), so it replaces the default layout that
            // ProgressDialog installs when it is first shown.
            dialog.setContentView(R.layout.share_sdk_ss_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_sdk_transparent));
            Resources resources = activity.getResources();
            View view = dialog.findViewById(R.id.container);
            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
            loadingView = dialog.findViewById(R.id.loading);
            ViewUtils.setViewBackground(view, resources.getDrawable(R.drawable.share_sdk_bg_ss_progress_dialog));
            // The loading icon, wrapped in RotatingDrawable, replaces the bar's default
            // indeterminate drawable.
            progressBar.setIndeterminateDrawable(new RotatingDrawable(resources.getDrawable(R.drawable.share_sdk_icon_loading)));
            loadingView.setTextColor(resources.getColor(R.color.share_sdk_loading_text));
            loadingView.setText(R.string.share_sdk_token_loading_tips);
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
