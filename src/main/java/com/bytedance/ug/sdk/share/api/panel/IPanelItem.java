package com.bytedance.ug.sdk.share.api.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gsdk.library.wrapper_share.ShareContent;

/** One item of the share panel: its icon and text, its type, and what a click does. */
public interface IPanelItem {
    int getTextId();

    String getTextStr();

    int getIconId();

    String getIconUrl();

    PanelItemType getItemType();

    /** Lets the item adjust its own views after they are bound. */
    void setItemView(View itemView, ImageView iconView, TextView textView);

    void onItemClick(Context context, View itemView, ShareContent shareContent);
}
