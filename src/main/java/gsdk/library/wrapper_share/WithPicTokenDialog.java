/*
 * Token dialog with a cover image whose layout depends on whether the recognize params carry user
 * info. initTokenDialog records that flag before the layout id is read. setupViews loads the first
 * image into the cover, and a tap on the cover calls the inherited submit.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;

public class WithPicTokenDialog extends BaseTokenDialog {

    private ImageView coverImage;
    /**
     * Stays false until initTokenDialog sees non-null params with user info, so the unlogged
     * layout is the default.
     */
    private boolean hasLogin;

    public WithPicTokenDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initTokenDialog(RecognizeParams params, IRecognizeTokenDialog.ITokenDialogCallback dialogCallback) {
        // The parent runs first so the inherited state is set up before the login flag is derived.
        super.initTokenDialog(params, dialogCallback);
        if (params != null) {
            hasLogin = params.getUserInfo() != null;
        }
    }

    @Override
    public int getLayoutId() {
        // Must be read after initTokenDialog; for example, params whose getUserInfo returns null
        // give the unlogged layout.
        return hasLogin ? R.layout.share_sdk_article_withpic_login_token_dialog : R.layout.share_sdk_article_withpic_unlogin_token_dialog;
    }

    @Override
    public void setupViews() {
        if (titleView != null) {
            titleView.setMaxLines(2);
        }
        coverImage = findViewById(R.id.cover_img);
        if (params.getImages() != null && params.getImages().size() > 0) {
            String url = params.getImages().get(0).getUrl();
            // The bitmap comes back through a callback, so setting it is posted to the main
            // looper; a failure leaves the cover unchanged.
            ShareConfigManager.getInstance().loadImageBitmap(url, new GetImageCallback() {
                @Override
                public void onSuccess(final Bitmap image) {
                    // update the view on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips a missing view and a null or recycled bitmap.
                            if (coverImage != null && image != null && !image.isRecycled()) {
                                coverImage.setImageBitmap(image);
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void bindListeners() {
        // coverImage is assigned only in setupViews, so without that earlier call or a matching
        // view, no tap listener is attached.
        if (coverImage == null) {
            return;
        }
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }
}
