/*
 * Contract for a token or link share dialog, set up from share content and a callback, then shown,
 * checked and dismissed.
 */
package com.bytedance.ug.sdk.share.api.ui;

import gsdk.library.wrapper_share.ShareContent;

/**
 * 口令/链接的分享弹窗
 */
public interface IShareTokenDialog {
    void initTokenDialog(ShareContent content, ITokenDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface ITokenDialogCallback{
        void onDismiss();
        /**
         * The click flag here is isOnePanelMode, not a positive flag.
         */
        void onClick(boolean isOnePanelMode);
    }
}
