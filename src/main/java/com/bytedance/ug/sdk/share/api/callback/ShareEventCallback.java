package com.bytedance.ug.sdk.share.api.callback;

import gsdk.library.wrapper_share.PermissionStatus;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareDialogEvent;
import gsdk.library.wrapper_share.ShareResult;
import gsdk.library.wrapper_share.ShareResultStatus;
import gsdk.library.wrapper_share.ShareSource;
import gsdk.library.wrapper_share.TokenType;

/**
 * Events of one share: permission and download steps, token dialogs and the final result.
 */
public interface ShareEventCallback {
    void onPermissionEvent(PermissionStatus status, ShareContent shareContent, String permission);

    void onDownloadEvent(ShareResultStatus status, String url, ShareContent shareContent);

    void onShareResultEvent(ShareResult result);

    void onTokenDialogEvent(TokenType tokenType, ShareDialogEvent dialogEvent, ShareSource source, ShareContent shareContent);
}
