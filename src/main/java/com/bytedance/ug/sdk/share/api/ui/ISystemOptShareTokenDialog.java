/*
 * Contract for a share dialog that is set up with share content plus a list of Uris and a
 * callback, then shown, checked and dismissed.
 */
package com.bytedance.ug.sdk.share.api.ui;

import android.net.Uri;

import gsdk.library.wrapper_share.ShareContent;

import java.util.ArrayList;

/**
 * 口令/链接的分享弹窗
 */
public interface ISystemOptShareTokenDialog {
    void initTokenDialog(ShareContent content, ArrayList<Uri> uris, ITokenDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface ITokenDialogCallback{
        void onDismiss();
        /**
         * The click hands a Uri list back with the positive flag.
         */
        void onClick(boolean isPositive, ArrayList<Uri> uris);
    }
}
