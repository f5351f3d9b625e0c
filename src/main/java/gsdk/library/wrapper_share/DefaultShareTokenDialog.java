/*
 * Shows a centred, full-width token dialog whose title, body and tips come from the primary target
 * of the ShareContent passed to initTokenDialog. initTokenDialog only stores that data and the
 * callback. Android runs onCreate on the first show, and onCreate inflates the layout and calls
 * bindViews to fill the views, so initTokenDialog has to be called before the dialog is shown. The
 * copy button reports onClick(true) to the callback but leaves the dialog open. The close icon
 * goes through dismiss, which also tells the callback onDismiss. Button colours come from
 * ShareConfigManager.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultShareTokenDialog extends SSDialog implements IShareTokenDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ITokenDialogCallback callback;
    private TokenContent tokenInfo;
    private TextView titleView;
    private ImageView closeIcon;
    private TextView contentView;
    private Button copyButton;
    private TextView tipsView;

    public DefaultShareTokenDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy returns a non-null result, a patch registered in
        // changeQuickRedirect has handled the call and the body below is skipped; every method
        // here starts with this guard.
        if (PatchProxy.proxy(new Object[] { savedInstanceState}, this, changeQuickRedirect, false, "ab33f8d6a8d36cee8e24595ada72e0c8") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_token_share_dialog);

        Window window = getWindow();
        // The window spans the full screen width, takes its height from the content, and is
        // centred on screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f26e3c5f9cb91e24edfc46b23136128b") != null) {
            return;
        }
        titleView = (TextView) findViewById(R.id.title);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        contentView = (TextView) findViewById(R.id.token_content);
        copyButton = (Button) findViewById(R.id.to_copy_btn);
        tipsView = (TextView) findViewById(R.id.tips);

        // With no token info (initTokenDialog not called yet, or called with null data), every
        // text view keeps the text from its layout.
        if(tokenInfo != null){
            if(!TextUtils.isEmpty(tokenInfo.getTitle())) {
                titleView.setText(tokenInfo.getTitle());
            }
            if(!TextUtils.isEmpty(tokenInfo.getContent())) {
                contentView.setText(tokenInfo.getContent());
                // The 1.1 line-spacing multiplier (with no extra pixels) is applied only when body
                // text is actually set.
                contentView.setLineSpacing(0, 1.1f);
            }

            if (!TextUtils.isEmpty(tokenInfo.getTips())) {
                tipsView.setText(tokenInfo.getTips());
            } else {
                // INVISIBLE rather than GONE keeps the tips row's space, so the dialog keeps its
                // height when there are no tips.
                ViewUtils.setViewVisibility(tipsView, View.INVISIBLE);
            }
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "135fccdb4b0428ae47e2e42bb85ba891") != null) {
                    return;
                }
                // The close tap goes through this class's dismiss so that the callback's onDismiss
                // also fires.
                DefaultShareTokenDialog.this.dismiss();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "caf8532d8071b27b485111ee480f919f") != null) {
                    return;
                }
                // The copy tap does not close the dialog; closing is left to the callback or to
                // the close icon.
                if (DefaultShareTokenDialog.this.callback != null) {
                    callback.onClick(true);
                }
            }
        });

        int buttonBgColor = ShareConfigManager.getInstance().getTokenButtonBgColor();
        // The layout must give the button a GradientDrawable background, otherwise this cast
        // throws ClassCastException; its fill is then recoloured with the configured colour.
        GradientDrawable shareBtnBg = (GradientDrawable) copyButton.getBackground();
        shareBtnBg.setColor(buttonBgColor);

        int buttonTextColor = ShareConfigManager.getInstance().getTokenButtonTextColor();
        copyButton.setTextColor(buttonTextColor);
    }

    @Override
    public void initTokenDialog(ShareContent tokenData, ITokenDialogCallback callback) {
        if (PatchProxy.proxy(new Object[] { tokenData, callback}, this, changeQuickRedirect, false, "ff39a5d7b61f17bb1eb24d94f85cd3ba") != null) {
            return;
        }
        // Null data leaves tokenInfo as it was, but the callback is always replaced, even with
        // null.
        if(tokenData != null)
        {
            this.tokenInfo = tokenData.getPrimaryTarget();
        }
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cdc1ae3b8271c654c598fe94117a614e") != null) {
            return;
        }
        // onDismiss runs after the window is dismissed, and on every dismiss call, including calls
        // made from outside the dialog.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
