/*
 * Shows the same token dialog layout as the plain token dialog, filled from the primary target of
 * the ShareContent given to initTokenDialog. It also keeps a list of image URIs that is handed
 * back to the callback when the copy button is tapped. initTokenDialog only stores the data.
 * onCreate, run on the first show, inflates the layout and calls bindViews to fill the views, so
 * the data must be set before the dialog is shown. The close icon goes through dismiss, which
 * tells the callback onDismiss after closing. Button colours come from ShareConfigManager.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SystemOptShareTokenDialog extends SSDialog implements ISystemOptShareTokenDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ITokenDialogCallback callback;
    private TokenContent tokenInfo;
    private TextView titleView;
    private ImageView closeIcon;
    private TextView contentView;
    private Button copyButton;
    private TextView tipsView;
    /**
     * URI list from initTokenDialog, passed unchanged to the callback on a copy tap; it may be
     * null.
     */
    private ArrayList<Uri> imageUris;

    public SystemOptShareTokenDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy returns non-null, a patch has handled the call and the body is
        // skipped; each method here starts this way.
        if (PatchProxy.proxy(new Object[] { savedInstanceState}, this, changeQuickRedirect, false, "1506a3960b1e4c1e17da6b968275543d") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_token_share_dialog);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "11e138f25b442ad14e4a8dabedfc3fe2") != null) {
            return;
        }
        titleView = (TextView) findViewById(R.id.title);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        contentView = (TextView) findViewById(R.id.token_content);
        copyButton = (Button) findViewById(R.id.to_copy_btn);
        tipsView = (TextView) findViewById(R.id.tips);

        // Without token info, the title, body and tips keep the text from the layout.
        if(tokenInfo != null){
            if(!TextUtils.isEmpty(tokenInfo.getTitle())) {
                titleView.setText(tokenInfo.getTitle());
            }
            if(!TextUtils.isEmpty(tokenInfo.getContent())) {
                contentView.setText(tokenInfo.getContent());
                // The 1.1 spacing multiplier is applied only when body text is set.
                contentView.setLineSpacing(0, 1.1f);
            }

            if (!TextUtils.isEmpty(tokenInfo.getTips())) {
                tipsView.setText(tokenInfo.getTips());
            } else {
                // INVISIBLE keeps the tips row's space, so the dialog height does not change when
                // tips are empty.
                ViewUtils.setViewVisibility(tipsView, View.INVISIBLE);
            }
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "3aca2ae5f4bd8be3e71775ebf1b64a07") != null) {
                    return;
                }
                // Closing through dismiss makes sure the callback's onDismiss also runs for this
                // tap.
                SystemOptShareTokenDialog.this.dismiss();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "91dbdb322f92ad7edb65a815065aa1e3") != null) {
                    return;
                }
                if (SystemOptShareTokenDialog.this.callback != null) {
                    // The stored list is passed as it is, null included, and the dialog stays open
                    // after the tap.
                    callback.onClick(true, imageUris);
                }
            }
        });

        int buttonBgColor = ShareConfigManager.getInstance().getTokenButtonBgColor();
        // The button must have a GradientDrawable background, or this cast throws
        // ClassCastException; its fill colour is set from config.
        GradientDrawable shareBtnBg = (GradientDrawable) copyButton.getBackground();
        shareBtnBg.setColor(buttonBgColor);

        int buttonTextColor = ShareConfigManager.getInstance().getTokenButtonTextColor();
        copyButton.setTextColor(buttonTextColor);
    }

    @Override
    public void initTokenDialog(ShareContent tokenData, ArrayList<Uri> imgUris, ITokenDialogCallback callback) {
        if (PatchProxy.proxy(new Object[] { tokenData, imgUris, callback}, this, changeQuickRedirect, false, "dceebb87f657381ec8a1c1b6470ea116") != null) {
            return;
        }
        // Null data keeps the previous tokenInfo, but the callback and URI list are always
        // overwritten.
        if(tokenData != null)
        {
            this.tokenInfo = tokenData.getPrimaryTarget();
        }
        this.callback = callback;
        // Only the reference is stored, so later changes the caller makes to the same list show up
        // in the click callback.
        this.imageUris = imgUris;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6d40aabb6e5f34de86afd00ac4ce16b") != null) {
            return;
        }
        // onDismiss follows the actual dismissal and runs for every call to dismiss.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
