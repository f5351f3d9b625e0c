/*
 * Contract for a video share dialog, set up with share content and a callback, then shown, checked
 * and dismissed; its click flag is named isCancel.
 */
package com.bytedance.ug.sdk.share.api.ui;

import gsdk.library.wrapper_share.ShareContent;

/**
 * 视频分享弹窗
 */
public interface IVideoShareDialog {
    void initTokenDialog(ShareContent content, ITokenDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface ITokenDialogCallback{
        void onDismiss();
        void onClick(boolean isCancel);
    }
}
