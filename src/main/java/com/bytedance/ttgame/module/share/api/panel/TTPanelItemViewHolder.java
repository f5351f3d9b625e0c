package com.bytedance.ttgame.module.share.api.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one panel item. */
public class TTPanelItemViewHolder {
    public View itemView;
    public ImageView iconView;
    public TextView textView;
}
