package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import org.json.JSONObject;

/** A share panel request: the content to share, the panel ids and the callbacks. */
public class TTPanelContent {
    public Activity activity;
    public TTShareModel shareContent;
    public String panelId;
    public String resourceId;
    public JSONObject data;
    public boolean disableGetShareInfo;
    public OnTTPanelActionCallback onPanelActionCallback;
    public TTPanelItemsCallback panelItemsCallback;

    TTPanelContent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return "TTPanelContent{panelId=" + panelId + ", resourceId=" + resourceId + ", shareContent=" + shareContent + "}";
    }
}
