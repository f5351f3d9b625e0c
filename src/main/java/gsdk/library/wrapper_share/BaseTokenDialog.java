package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;

/**
 * The recognize-token dialog shown when a share token was found: title, description, a button to
 * the shared detail and a close button. Subclasses pick the layout and add their own views.
 */
public abstract class BaseTokenDialog extends SSDialog implements IRecognizeTokenDialog {
    protected RecognizeParams params;
    protected IRecognizeTokenDialog.ITokenDialogCallback dialogCallback;
    protected TextView titleView;
    protected TextView descriptionView;

    public BaseTokenDialog(@NonNull Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    public abstract int getLayoutId();

    public abstract void setupViews();

    public abstract void bindListeners();

    @Override
    public void initTokenDialog(RecognizeParams params, IRecognizeTokenDialog.ITokenDialogCallback dialogCallback) {
        this.params = params;
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        if (titleView != null && params != null) {
            titleView.setText(params.getTitle());
        }
        if (descriptionView != null && params != null) {
            descriptionView.setText(params.getDescription());
        }
        View confirm = findViewById(R.id.confirm_btn);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        }
        View close = findViewById(R.id.close_btn);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogCallback != null) {
                        dialogCallback.onClick(true, ShareClickType.CLICK_TYPE_CLOSE, params);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
            }
        });
        setupViews();
        bindListeners();
    }

    /** Opens the shared detail. */
    protected void submit() {
        if (dialogCallback != null) {
            dialogCallback.onClick(true, ShareClickType.CLICK_TYPE_DETAIL, params);
        } else {
            dismiss();
        }
    }
}
