/*
 * Extends the general share panel so that, when the share content carries a bitmap, the panel
 * window and root view fill the screen and a stubbed long-image area is inflated in initViews.
 * initData then fills that area with a scaled copy of the bitmap. initViews must run before
 * initData, because initData uses the image view that initViews looks up.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel;

public class LongImageSharePanel extends GeneralSharePanel {
    private ImageView longImageView;
    private Bitmap longImageBitmap;
    private ShareContent shareModel;

    public LongImageSharePanel(Activity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        super.initViews();

        shareModel = mPanelContent.getShareContent();
        longImageBitmap = shareModel.getBitmap();
        // Without a bitmap the panel keeps the base layout and initData skips the image, so
        // longImageView stays null.
        if (longImageBitmap != null) {
            if (mWindow != null) {
                mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView
                    .getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(layoutParams);

            // A ViewStub can be inflated only once because it replaces itself in its parent, so
            // this branch is expected to run a single time per panel.
            ViewStub longImageLayout = (ViewStub) findViewById(R.id.long_image_layout);
            View view = longImageLayout.inflate();
            longImageView = (ImageView) view.findViewById(R.id.long_image_view);
        }
    }

    @Override
    public void initData() {
        super.initData();

        if (longImageBitmap != null) {
            longImageView.setImageBitmap(BitmapScaler.scale(shareModel.getBitmap()));
        }

    }
}
