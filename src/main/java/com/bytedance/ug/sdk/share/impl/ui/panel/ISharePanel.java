/*
 * Panel contract: initialize with a request, a list of item lists and a callback, then show or
 * dismiss it, optionally with a loading view; the callback receives item clicks and the dismissal.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.view.View;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import gsdk.library.wrapper_share.SharePanelRequest;

import java.util.List;

public interface ISharePanel {

    void initSharePanel(SharePanelRequest config,
                        List<List<IPanelItem>> panelInfo, ISharePanelCallback callback);

    void show();

    void dismiss();

    boolean isShowing();

    void showLoadingView();

    void dismissLoadingView();

    interface ISharePanelCallback {

        void onClick(View view, boolean isIcon, IPanelItem itemInfo);

        void onDismiss();
    }

}
