/*
 * Contract for a token or link recognition dialog, set up from RecognizeParams and a callback,
 * then shown, checked and dismissed.
 */
package com.bytedance.ug.sdk.share.api.ui;

import gsdk.library.wrapper_share.ShareClickType;
import gsdk.library.wrapper_share.RecognizeParams;

/**
 * 口令/链接识别弹窗
 */
public interface IRecognizeTokenDialog {
    void initTokenDialog(RecognizeParams params, ITokenDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface ITokenDialogCallback{
        void onDismiss();
        /**
         * A click carries a click type and a RecognizeParams along with the positive flag.
         */
        void onClick(boolean isPositive, ShareClickType clickType, RecognizeParams clickParams);
    }
}
