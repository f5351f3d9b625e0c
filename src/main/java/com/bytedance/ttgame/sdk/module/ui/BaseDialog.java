package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.common.impl.R;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

/**
 * A notice with one button. It may carry a link that opens a web page (its title and URL) over
 * the notice.
 */
public class BaseDialog extends LifecycleDialog {
    private final TextView messageView;
    private final TextView linkView;
    private final Button button;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        setContentView(R.layout.gsdk_base_dialog);
        messageView = findViewById(R.id.gsdk_base_dialog_message);
        linkView = findViewById(R.id.gsdk_base_dialog_link);
        button = findViewById(R.id.gsdk_base_dialog_button);
    }

    @Override
    public int getRootResId() {
        return R.id.gsdk_base_dialog_root;
    }

    public void show(String message, com.bytedance.ttgame.sdk.module.ui.OnClickListener knownListener) {
        messageView.setText(message);
        linkView.setVisibility(View.GONE);
        button.setOnClickListener(v -> {
            dismissLifecycleDialog();
            knownListener.onClicked();
        });
        showLifecycleDialog();
    }

    /** The notice with a link reading linkText that opens url (shown under title). */
    public void show(String message, String linkText, String title, String url,
                     com.bytedance.ttgame.sdk.module.ui.OnClickListener knownListener, com.bytedance.ttgame.sdk.module.ui.OnClickListener detailListener) {
        show(message, knownListener);
        linkView.setText(linkText);
        linkView.setVisibility(View.VISIBLE);
        linkView.setOnClickListener(v -> {
            detailListener.onClicked();
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(mActivity, title, url);
        });
    }
}
