package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

/**
 * The library's own share UI, used for whatever the app's UI config does not supply.
 */
public class DefaultShareUIConfig implements IShareUIConfig {

    @Override
    public IShareProgressView getShareProgressView(Activity activity) {
        return new ShareProgressView(activity);
    }

    @Override
    public ISharePanel getSharePanel(Activity activity) {
        return new GeneralSharePanel(activity);
    }

    @Override
    public ISharePanel getSharePanelWithPreview(Activity activity) {
        return new LongImageSharePanel(activity);
    }

    @Override
    public IShareTokenDialog getShareTokenDialog(Activity activity) {
        return new DefaultShareTokenDialog(activity);
    }

    @Override
    public IRecognizeTokenDialog getRecognizeTokenDialog(Activity activity, RecognizeParams recognizeParams) {
        return TokenDialogFactory.getInstance().createDialog(activity, recognizeParams);
    }

    @Override
    public IDownloadProgressDialog getDownloadProgressDialog(Activity activity) {
        return new DownloadProgressDialog(activity);
    }

    @Override
    public String getShareIconText(ShareChannel shareChannel) {
        return null;
    }

    @Override
    public int getShareIconResource(ShareChannel shareChannel) {
        return 0;
    }

    @Override
    public IImageTokenDialog getImageTokenDialog(Activity activity) {
        return new ImageTokenDialog(activity);
    }

    @Override
    public ISystemOptShareTokenDialog getSystemOptShareTokenDialog(Activity activity) {
        return new SystemOptShareTokenDialog(activity);
    }

    @Override
    public IVideoGuideDialog getVideoGuideDialog(Activity activity) {
        return new VideoGuideDialog(activity);
    }

    @Override
    public IVideoShareDialog getVideoShareDialog(Activity activity) {
        return new VideoShareDialog(activity);
    }

    @Override
    public boolean showToast(Context context, int state, int stringRes) {
        ViewUtils.showToast(context, state, stringRes);
        return true;
    }

    @Override
    public boolean showToastWithIcon(Context context, int state, int stringRes, int iconRes) {
        ViewUtils.showToast(context, state, stringRes);
        return true;
    }
}
