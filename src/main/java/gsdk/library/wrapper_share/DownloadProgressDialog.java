/*
 * Shows download progress in a dialog whose cancel behaviour comes from ShareConfigManager.
 * setProgress always records the value in a field, but pushes it to the view only while the dialog
 * is showing. onCreate builds the view and seeds it with the recorded value, so progress set
 * before the dialog is first shown is not lost.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.view.DownloadProgressView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadProgressDialog extends SSDialog implements IDownloadProgressDialog {
    public static ChangeQuickRedirect patchRedirect;
    private DownloadProgressView progressView;
    /**
     * Last reported progress, kept even while no view exists yet; starts at 0.
     */
    private int progress = 0;

    public DownloadProgressDialog(@NonNull Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
        setCancelable(ShareConfigManager.getInstance().isDownloadDialogCancelable());
        setCanceledOnTouchOutside(ShareConfigManager.getInstance().isDownloadDialogCancelOnTouchOutside());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null PatchProxy result means a patch has taken over the call, so the original body
        // is skipped; the same guard opens most methods in these classes.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, "1358e5d300135bef6ac99e58790fee6e") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.share_sdk_download_progress_dlg, null);
        this.progressView = view.findViewById(R.id.share_download_pv);
        // Applies any progress recorded before creation, since setProgress skipped the view then.
        this.progressView.setProgress(this.progress);
        setContentView(view);
    }

    @Override
    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, patchRedirect, false, "ea8a3f5c49b4bec91608f55a45824009") != null) {
            return;
        }
        if (this.progress != progress) {
            this.progress = progress;
        }
        updateProgressView();
    }

    private void updateProgressView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "2b71a83476916e57c91210e54876e1eb") != null) {
            return;
        }
        // progressView is only assigned in onCreate, which runs as the dialog is shown, so this
        // check keeps earlier updates from reaching a null view.
        if (isShowing()) {
            this.progressView.setProgress(this.progress);
        }
    }
}
