/*
 * Shows a notice with an error text and one button; pressing the button closes the notice and then
 * calls the caller's OnClickListener. The themed constructor inflates the layout and keeps the
 * text and button views, which showLoginFailDialog then fills in. The one-argument constructor
 * inflates nothing, so only the themed one sets those views. Showing is skipped when the dialog is
 * already visible or its activity is missing or finishing, and is otherwise posted to the
 * activity's UI thread.
 */
package com.bytedance.ttgame.channel.account.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountLoginFailDialog extends LifecycleDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvContent;
    private Button btnKnown;

    public AccountLoginFailDialog(@NonNull Activity activity) {
        super(activity);
    }

    public AccountLoginFailDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_account_login_fail, null);
        // With no inflated view, both fields stay null and no content view is set.
        if(view == null) return;
        tvContent = view.findViewById(R.id.tv_tip);
        btnKnown = view.findViewById(R.id.btn_ok);
        setContentView(view);
    }

    @Override
    public int getRootResId() {
        return R.id.gsdk_base_dialog_background;
    }

    public void showLoginFailDialog(String errorDesc, final OnClickListener listener) {
        // A non-null result from PatchProxy.proxy ends the method here, before any text or
        // listener is set.
        if (PatchProxy.proxy(new Object[]{errorDesc, listener}, this, changeQuickRedirect, false, "ef90c039d63ba04e4eccb22bbd9e4462") != null) return;
        AccountLoginFailDialog dialog = this;
        tvContent.setText(errorDesc);
        // Dismiss runs before the listener, so the notice is gone when the caller reacts, and each
        // call replaces the previous click handler.
        btnKnown.setOnClickListener((View v) -> {
            if (PatchProxy.proxy(new Object[]{listener, v}, dialog, changeQuickRedirect, false, "c1dd963b06264edb688848f9e389be81") != null) return;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            listener.onClicked();
        });
        // mActivity is held by LifecycleDialog, and showing on a missing or finishing activity is
        // avoided here.
        if (dialog.isShowing() || dialog.mActivity == null || dialog.mActivity.isFinishing()) return;
        // runOnUiThread runs show() at once on the main thread and posts it from any other thread,
        // so callers on any thread can use this method.
        dialog.mActivity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be09c504196d59a78fbc00df88952ee4") != null) return;
                dialog.show();
            }
        });
    }

    public interface OnClickListener {
        void onClicked();
    }
}
