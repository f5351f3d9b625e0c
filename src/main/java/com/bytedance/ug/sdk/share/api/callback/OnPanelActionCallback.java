package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import gsdk.library.wrapper_share.ShareContent;

/**
 * Panel lifecycle and clicks; interceptPanelClick may hold a click and resume it through the
 * execute listener.
 */
public interface OnPanelActionCallback {
    void onPanelShow();

    void onPanelDismiss(boolean itemClicked);

    void onPanelClick(IPanelItem panelItem);

    boolean interceptPanelClick(IPanelItem panelItem, ShareContent shareContent, IExecuteListener executeListener);
}
