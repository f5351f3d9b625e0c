/*
 * Shows a video-share dialog whose title, body and button text come from string resources.
 * initTokenDialog puts the channel name taken from the ShareContent into both the body and the
 * button label. bindViews, run from onCreate on the first show, applies those texts over the
 * layout defaults, so initTokenDialog must be called before showing. The continue button is
 * debounced with DebouncedClickListener's default 500 ms interval, so a burst of taps gives one
 * onClick(true). The close icon goes through dismiss, which tells the callback onDismiss. Button
 * colours come from ShareConfigManager.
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
import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频分享弹窗
 */
public class VideoShareDialog extends SSDialog implements IVideoShareDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView contentView;
    private Button continueButton;
    private ImageView closeIcon;
    private IVideoShareDialog.ITokenDialogCallback callback;
    /**
     * These texts are set in initTokenDialog; while they are null or empty, the layout's texts
     * remain.
     */
    private String contentText;
    private String buttonText;
    private String titleText;

    public VideoShareDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState}, this, changeQuickRedirect, false, "3527de7e2f079e7d48bacb0f2a9737f0") != null) {
            // When PatchProxy.proxy returns non-null, a patch has handled the call and the body is
            // skipped; all methods here open this way.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_video_share_dialog);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8cf6db2618c1a282ad5db0130940a7eb") != null) {
            return;
        }
        closeIcon = (ImageView) findViewById(R.id.share_close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "a76697a3c0d1bb17bf33e3310a84c823") != null) {
                    return;
                }
                // Closing through dismiss also delivers onDismiss to the callback.
                VideoShareDialog.this.dismiss();
            }
        });

        continueButton = (Button) findViewById(R.id.continue_btn);
        // Default debounce interval: once a tap gets through, more taps are dropped until the
        // main-thread reset re-enables clicks.
        continueButton.setOnClickListener(new DebouncedClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSafeClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "134c7d274766e6fbf29de7e60ce8b42b") != null) {
                    return;
                }
                if (VideoShareDialog.this.callback != null) {
                    // Only onClick(true) is reported; the dialog stays open.
                    callback.onClick(true);
                }
            }
        });

        titleView = (TextView) findViewById(R.id.share_title_tv);
        // A null or empty title keeps the title from the layout.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        contentView = (TextView) findViewById(R.id.share_content_tv);
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            continueButton.setText(buttonText);
        }

        int buttonBgColor = ShareConfigManager.getInstance().getTokenButtonBgColor();
        // The layout must give the button a GradientDrawable background, or this cast throws
        // ClassCastException; its fill is set from config.
        GradientDrawable shareBtnBg = (GradientDrawable) continueButton.getBackground();
        shareBtnBg.setColor(buttonBgColor);

        int buttonTextColor = ShareConfigManager.getInstance().getTokenButtonTextColor();
        continueButton.setTextColor(buttonTextColor);
    }

    @Override
    public void initTokenDialog(ShareContent tokenData, IVideoShareDialog.ITokenDialogCallback callback) {
        if (PatchProxy.proxy(new Object[] { tokenData, callback}, this, changeQuickRedirect, false, "3407f772eddb912670e40e10d9529e07") != null) {
            return;
        }

        titleText = mContext.getString(R.string.share_sdk_video_share_dialog_save_title);
        // tokenData must not be null: its content is formatted by ShareChannel into the channel
        // name.
        String channelName = ShareChannel.formatContent(tokenData.getContent());
        // The channel name fills one placeholder in the tips and is also formatted into the button
        // label, so both can name the channel.
        contentText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_save_tips), channelName);
        buttonText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_save_bt), channelName);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "159378389a4336723c70d428fe6cdcae") != null) {
            return;
        }
        // onDismiss runs after the window closes and on every call to dismiss.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
