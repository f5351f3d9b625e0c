/*
 * Supplies the share SDK with its UI pieces: a ShareProgressViewImpl for progress and a
 * DouYinSharePanel for the panel, each built fresh per call. Every other dialog getter returns
 * null, and the two toast hooks return true without showing anything. Only the IMAGE_SHARE channel
 * gets its own label and icon, read from this module's resources; every other channel, and null,
 * gets null text and resource id 0.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.RecognizeParams;

/**
 * share sdk 相关界面配置丢给应用
 */
public class ShareUiConfigImpl implements IShareUIConfig {

    /**
     * Dim amount of the panel's window, a numeric string.
     */
    @Nullable
    private String dimAmount;

    public ShareUiConfigImpl(@Nullable String dimAmount) {
        this.dimAmount = dimAmount;
    }

    @Override
    public IShareProgressView getShareProgressView(Activity activity) {
        // A new progress view is made per call, so its dialog is tied to the given activity and
        // not shared between calls.
        return new ShareProgressViewImpl(activity);
    }

    /**
     * Each call builds a new panel dimmed by the amount fixed at construction, which may be null.
     */
    @Override
    public ISharePanel getSharePanel(Activity activity) {
        return new DouYinSharePanel(activity, dimAmount);
    }

    @Override
    public ISharePanel getSharePanelWithPreview(Activity activity) {
        return null;
    }

    @Override
    public IShareTokenDialog getShareTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public IRecognizeTokenDialog getRecognizeTokenDialog(Activity activity, RecognizeParams recognizeParams) {
        return null;
    }

    @Override
    public IDownloadProgressDialog getDownloadProgressDialog(Activity activity) {
        return null;
    }

    @Override
    public String getShareIconText(ShareChannel shareChannel) {
        // The label is read from the app context held by ModuleManager rather than from an
        // activity, so no activity is needed to resolve it.
        if(shareChannel != null) {
            if(shareChannel == ShareChannel.IMAGE_SHARE) {
                return ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_save_image);
            }
        }
        return null;
    }

    @Override
    public int getShareIconResource(ShareChannel shareChannel) {
        if(shareChannel != null) {
            if(shareChannel == ShareChannel.IMAGE_SHARE) {
                // 0 is not a valid Android resource id, so channels other than IMAGE_SHARE get no
                // usable icon from here.
                return R.drawable.share_icon_save_image;
            }
        }
        return 0;
    }

    @Override
    public IImageTokenDialog getImageTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public ISystemOptShareTokenDialog getSystemOptShareTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public IVideoGuideDialog getVideoGuideDialog(Activity activity) {
        return null;
    }

    @Override
    public IVideoShareDialog getVideoShareDialog(Activity activity) {
        return null;
    }

    @Override
    public boolean showToast(Context context, int state, int stringRes) {
        // The state and string resource are ignored, and the same holds for the icon variant
        // below.
        return true;
    }

    @Override
    public boolean showToastWithIcon(Context context, int state, int stringRes, int iconRes) {
        return true;
    }

}
