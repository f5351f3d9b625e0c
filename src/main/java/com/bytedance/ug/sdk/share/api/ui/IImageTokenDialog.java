/*
 * Contract for an image-share dialog that is set up with share content and a callback, then shown,
 * checked and dismissed.
 */
package com.bytedance.ug.sdk.share.api.ui;

import gsdk.library.wrapper_share.ShareContent;

/**
 * 图片分享识别弹窗
 */
public interface IImageTokenDialog {
    void initTokenDialog(ShareContent content, ITokenDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    /**
     * Reports dismissal and a click with a positive flag.
     */
    interface ITokenDialogCallback{
        void onDismiss();
        void onClick(boolean isPositive);
    }
}
