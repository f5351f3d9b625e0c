package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;

import gsdk.library.wrapper_share.RecognizeParams;
import gsdk.library.wrapper_share.ShareClickType;

public interface IShareTokenConfig {
    boolean handleRecognizeToken(Activity activity, RecognizeParams recognizeParams);

    boolean disableRecognizeToken(Activity activity);

    boolean filterRecognizeToken(Activity activity);

    boolean interceptRecognizeTokenDialog(IRecognizeTokenDialog dialog);

    void onRecognizeTokenDialogShowEvent(IRecognizeTokenDialog dialog, RecognizeParams recognizeParams);

    void onRecognizeTokenDialogDismissEvent(IRecognizeTokenDialog dialog, RecognizeParams recognizeParams);

    void onRecognizeTokenDialogClickEvent(IRecognizeTokenDialog dialog, ShareClickType clickType, RecognizeParams recognizeParams);

    void handleTokenCheckCallback(boolean success, String tokenInfo, String channelName);
}
