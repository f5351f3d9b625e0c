/*
 * Shows a token dialog built around a bitmap, with a title, tips text and a save-and-share button.
 * Tall bitmaps go into a scrolling container and others into a plain image view. initTokenDialog
 * stores the bitmap, the text source (the secondary target if present, else the primary) and the
 * callback. onCreate, run on the first show, inflates the layout, and bindViews fills it from
 * those fields, so initTokenDialog must come first. The button sends onClick(true) to the
 * callback, and the close icon goes through dismiss, which calls onDismiss after closing.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageTokenDialog extends SSDialog implements IImageTokenDialog {
    /**
     * 长图和短图的判断标准
     */
    private static final float longImageRatio = 6 * 1.0f / 4;
    /**
     * 图片最大宽度，单位是dp
     */
    private static final int maxImageWidthDp = 274;
    /**
     * 图片最大高度，单位是dp
     */
    private static final int maxImageHeightDp = 220;

    public static ChangeQuickRedirect changeQuickRedirect;
    private ITokenDialogCallback callback;
    private ShareContent tokenData;
    private TokenContent tokenInfo;
    private ImageView closeIcon;
    private ImageView tokenImage;
    private ScrollView longImageContainer;
    private ImageView longImageView;
    private TextView titleView;
    private Button saveShareButton;
    private TextView contentView;
    /**
     * Bitmap taken from the ShareContent in initTokenDialog; while it is null, bindViews leaves
     * both image views as the layout sets them.
     */
    private Bitmap tokenBitmap;

    public ImageTokenDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null PatchProxy result means a patch has handled the call, so the body is skipped;
        // the same guard opens each method below.
        if (PatchProxy.proxy(new Object[] { savedInstanceState}, this, changeQuickRedirect, false, "0256799cc6b1adf05ad80263a45d529c") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_image_token_share_dialog);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aa8c6d2aab90cd9decd82a097476181d") != null) {
            return;
        }
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "081f2cdad91181040454aafd019fdfbb") != null) {
                    return;
                }
                // The close tap goes through this class's dismiss so that the callback also gets
                // onDismiss.
                ImageTokenDialog.this.dismiss();
            }
        });

        saveShareButton = (Button) findViewById(R.id.to_save_and_share_btn);
        saveShareButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, "bc1089591a576289a5e04fd190b27de2") != null) {
                    return;
                }
                // The tap only reports onClick(true); the dialog stays open unless the callback
                // closes it.
                if (ImageTokenDialog.this.callback != null) {
                    callback.onClick(true);
                }
            }
        });

        tokenImage = (ImageView) findViewById(R.id.token_image);
        longImageContainer = (ScrollView) findViewById(R.id.token_long_image_container);
        longImageView = (ImageView) findViewById(R.id.token_long_imageview);

        // With no bitmap, neither image view's visibility is changed, so the layout defaults
        // decide what is shown.
        if(tokenBitmap != null)
        {
            float imageHeight = tokenBitmap.getHeight();
            float imageWidth = tokenBitmap.getWidth();
            // This is a cross-multiplied ratio test: the image counts as long when height/width
            // exceeds 1.5 × px(274dp) / px(220dp). For example, if those sizes convert to 822 and
            // 660 px, the threshold is 1.5 × 822 / 660 ≈ 1.87. A 1000×2000 bitmap (ratio 2) then
            // goes to the scroll container, and a 1000×1500 bitmap (ratio 1.5) goes to the plain
            // image view.
            boolean longImage = imageHeight * ViewUtils.dpToPx(getContext(), maxImageHeightDp) >  imageWidth * longImageRatio * ViewUtils.dpToPx(getContext(), maxImageWidthDp);
            if (longImage) {
                longImageContainer.setVisibility(View.VISIBLE);
                // Only the long branch passes the bitmap through BitmapScaler.scale; the short
                // branch shows the original bitmap as it is.
                Bitmap wrapperBitmap = BitmapScaler.scale(tokenBitmap);
                longImageView.setImageBitmap(wrapperBitmap);
                // The configured offset is applied as a negative translation, which shifts the
                // image up by that amount. A zero offset skips the call, so the view keeps
                // whatever translation it already had.
                if (ShareConfigManager.getInstance().getLongImageOffsetY() != 0) {
                    longImageView.setTranslationY(-ShareConfigManager.getInstance().getLongImageOffsetY());
                }
                // GONE, not INVISIBLE, so the unused plain image view takes no space in the
                // layout.
                tokenImage.setVisibility(View.GONE);
            } else {
                tokenImage.setVisibility(View.VISIBLE);
                tokenImage.setImageBitmap(tokenBitmap);
                longImageContainer.setVisibility(View.GONE);
            }
        }

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.token_content);
        if(tokenInfo != null){
            String title = tokenInfo.getTitle();
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
            // The body view shows the tips text, not getContent. Empty tips hide the body view
            // completely with GONE.
            String content = tokenInfo.getTips();
            if(!TextUtils.isEmpty(content)){
                contentView.setText(content);
            }else {
                contentView.setVisibility(View.GONE);
            }
        }

        int buttonBgColor = ShareConfigManager.getInstance().getTokenButtonBgColor();
        // The button background must be a GradientDrawable, or this cast throws
        // ClassCastException; only its fill colour is replaced.
        GradientDrawable shareBtnBg = (GradientDrawable) saveShareButton.getBackground();
        shareBtnBg.setColor(buttonBgColor);

        int buttonTextColor = ShareConfigManager.getInstance().getTokenButtonTextColor();
        saveShareButton.setTextColor(buttonTextColor);
    }

    @Override
    public void initTokenDialog(ShareContent tokenData, ITokenDialogCallback callback) {
        if (PatchProxy.proxy(new Object[] { tokenData, callback}, this, changeQuickRedirect, false, "519ecf9c1c10255e703d6d5a59e2d18e") != null) {
            return;
        }
        this.tokenData = tokenData;
        // Null data leaves the bitmap and the text source unchanged, while the callback is always
        // replaced.
        if(tokenData != null)
        {
            this.tokenBitmap = tokenData.getBitmap();
            // The secondary target is preferred; the primary target is used only when the
            // secondary one is null.
            if(tokenData.getSecondaryTarget() != null){
                this.tokenInfo = tokenData.getSecondaryTarget();
            }else {
                this.tokenInfo = tokenData.getPrimaryTarget();
            }
        }
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d6396a8d28f4476f828ecd5cdb4e7257") != null) {
            return;
        }
        super.dismiss();
        // The callback is notified after the window is dismissed, on every dismiss call, whatever
        // triggered it.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public boolean isShowing() {
        // A patch result is unboxed into the boolean returned; without one, the Dialog's own
        // showing state is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6469a989e1f68ea21da3f0882bb5ed05");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return super.isShowing();
    }
}
