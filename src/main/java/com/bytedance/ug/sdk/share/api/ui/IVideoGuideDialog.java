/*
 * Contract for a video share guide dialog, set up with share content and a callback, then shown,
 * checked and dismissed; clicks report a positive flag.
 */
package com.bytedance.ug.sdk.share.api.ui;

import gsdk.library.wrapper_share.ShareContent;

/**
 * 视频分享引导弹窗
 */
public interface IVideoGuideDialog {
    void initTokenDialog(ShareContent content, ITokenDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface ITokenDialogCallback{
        void onDismiss();
        void onClick(boolean isPositive);
    }
}
