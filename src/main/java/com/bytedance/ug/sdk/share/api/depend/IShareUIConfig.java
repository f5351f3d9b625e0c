package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import gsdk.library.wrapper_share.RecognizeParams;
import gsdk.library.wrapper_share.ShareChannel;

/**
 * The share UI: panels, dialogs, progress views, channel icons and texts, toasts. A null dialog or
 * a false toast answer lets the library use its own.
 */
public interface IShareUIConfig {
    IShareProgressView getShareProgressView(Activity activity);

    ISharePanel getSharePanel(Activity activity);

    ISharePanel getSharePanelWithPreview(Activity activity);

    IShareTokenDialog getShareTokenDialog(Activity activity);

    IRecognizeTokenDialog getRecognizeTokenDialog(Activity activity, RecognizeParams recognizeParams);

    IDownloadProgressDialog getDownloadProgressDialog(Activity activity);

    String getShareIconText(ShareChannel shareChannel);

    int getShareIconResource(ShareChannel shareChannel);

    IImageTokenDialog getImageTokenDialog(Activity activity);

    ISystemOptShareTokenDialog getSystemOptShareTokenDialog(Activity activity);

    IVideoGuideDialog getVideoGuideDialog(Activity activity);

    IVideoShareDialog getVideoShareDialog(Activity activity);

    boolean showToast(Context context, int state, int stringRes);

    boolean showToastWithIcon(Context context, int state, int stringRes, int iconRes);
}
