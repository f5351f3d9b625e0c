/*
 * Shows a guide dialog for video sharing. initTokenDialog builds its title, body and button text
 * from string resources, putting a channel name taken from the ShareContent into the body.
 * bindViews, run from onCreate on the first show, puts those texts over the layout defaults, so
 * initTokenDialog has to run before the dialog is shown. The continue button uses
 * DebouncedClickListener, so repeated taps within its default 500 ms interval reach the callback
 * once. The close icon goes through dismiss, which notifies onDismiss.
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
import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频分享引导弹窗
 */
public class VideoGuideDialog extends SSDialog implements IVideoGuideDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private TextView contentView;
    private Button continueButton;
    private ImageView closeIcon;

    /**
     * Callback type nested in IVideoGuideDialog, separate from the token dialogs' callback.
     */
    private IVideoGuideDialog.ITokenDialogCallback callback;

    /**
     * These texts are filled by initTokenDialog; while they are null or empty, bindViews keeps the
     * layout's texts.
     */
    private String contentText;
    private String buttonText;
    private String titleText;

    public VideoGuideDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState}, this, changeQuickRedirect, false, "b2be76881cc66c39fd80e09e2ba7e605") != null) {
            // A non-null PatchProxy result means a patch ran instead of this body; every method
            // here is guarded this way.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5174655cad3eb8d24fd5fcdc3a2d3990") != null) {
            return;
        }
        closeIcon = (ImageView) findViewById(R.id.share_close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "47686a43d88ccf86808b241a57dac178") != null) {
                    return;
                }
                // Going through dismiss also fires the callback's onDismiss.
                VideoGuideDialog.this.dismiss();
            }
        });

        continueButton = (Button) findViewById(R.id.continue_btn);
        // Uses the default interval, so after a tap, further taps are ignored until the delayed
        // reset runs on the main thread.
        continueButton.setOnClickListener(new DebouncedClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSafeClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "f49aeac001aed5739a181b67d17f6c19") != null) {
                    return;
                }
                if (VideoGuideDialog.this.callback != null) {
                    // The tap only reports onClick(true) and leaves the dialog open.
                    callback.onClick(true);
                }
            }
        });

        titleView = (TextView) findViewById(R.id.share_title_tv);
        // An empty or null title keeps the layout's own title text.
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
        // The button background must be a GradientDrawable, or this cast throws
        // ClassCastException; it is recoloured from config.
        GradientDrawable shareBtnBg = (GradientDrawable) continueButton.getBackground();
        shareBtnBg.setColor(buttonBgColor);

        int buttonTextColor = ShareConfigManager.getInstance().getTokenButtonTextColor();
        continueButton.setTextColor(buttonTextColor);
    }

    @Override
    public void initTokenDialog(ShareContent tokenData, IVideoGuideDialog.ITokenDialogCallback callback) {
        if (PatchProxy.proxy(new Object[] { tokenData, callback}, this, changeQuickRedirect, false, "68a5a197502986e5df4bd2e0835b0fea") != null) {
            return;
        }

        titleText = mContext.getString(R.string.share_sdk_video_share_dialog_title);
        // tokenData must not be null here. Its content goes through ShareChannel.formatContent to
        // get the channel name shown in the body.
        String channelName = ShareChannel.formatContent(tokenData.getContent());
        // The channel name is passed twice so the tips format can fill two placeholders with it;
        // formatting uses the default locale.
        contentText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_tips), channelName, channelName);
        buttonText = mContext.getString(R.string.share_sdk_video_share_dialog_bt);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c752cb9f392b1092e23308660a57b09c") != null) {
            return;
        }
        super.dismiss();
        // The callback hears onDismiss after the window closes, on every dismiss call.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
