package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/** One item of the share panel as the game sees it. */
public interface ITTPanelItem {
    int getTextId();

    String getTextStr();

    int getIconId();

    String getIconUrl();

    TTPanelItemType getItemType();

    void setItemView(TTPanelItemViewHolder itemViewHolder);

    void onItemClick(TTPanelItemViewHolder itemViewHolder, TTPanelItemType itemType, TTShareModel shareContent);
}
