package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/** Lets the game edit the content of a clicked panel item, before and after the server's data. */
public interface TTPanelItemsCallback {
    void resetPanelItemOriginalData(TTShareModel shareModel);

    void resetPanelItemServerData(TTShareModel shareModel);
}
