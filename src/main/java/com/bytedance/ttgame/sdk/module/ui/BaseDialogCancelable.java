package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.module.common.impl.R;

/** A titled notice with a close button and a second action button. */
public class BaseDialogCancelable extends LifecycleDialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button closeButton;
    private final Button actionButton;

    public BaseDialogCancelable(@NonNull Activity activity) {
        super(activity);
        setContentView(R.layout.gsdk_base_dialog);
        titleView = findViewById(R.id.gsdk_base_dialog_title);
        messageView = findViewById(R.id.gsdk_base_dialog_message);
        closeButton = findViewById(R.id.gsdk_base_dialog_second_button);
        actionButton = findViewById(R.id.gsdk_base_dialog_button);
    }

    @Override
    public int getRootResId() {
        return R.id.gsdk_base_dialog_root;
    }

    public void show(String message, String title, String actionText,
                     com.bytedance.ttgame.sdk.module.ui.OnClickListener closeListener, com.bytedance.ttgame.sdk.module.ui.OnClickListener actionListener) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        closeButton.setText(R.string.gsdk_base_dialog_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(v -> {
            dismissLifecycleDialog();
            closeListener.onClicked();
        });
        actionButton.setText(actionText);
        actionButton.setOnClickListener(v -> {
            dismissLifecycleDialog();
            actionListener.onClicked();
        });
        showLifecycleDialog();
    }
}
