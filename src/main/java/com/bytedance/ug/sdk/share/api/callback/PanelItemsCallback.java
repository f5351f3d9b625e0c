package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.util.List;

import gsdk.library.wrapper_share.ShareContent;

public interface PanelItemsCallback {
    void resetPanelItem(ISharePanel panel, List<List<IPanelItem>> rows);

    void resetPanelItemOriginalData(ShareContent shareContent);

    void resetPanelItemServerData(ShareContent shareContent);
}
