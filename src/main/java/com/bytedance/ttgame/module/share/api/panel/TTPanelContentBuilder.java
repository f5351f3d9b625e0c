package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import org.json.JSONObject;

public class TTPanelContentBuilder {
    private final TTPanelContent mPanelContent;

    public TTPanelContentBuilder(Activity activity) {
        mPanelContent = new TTPanelContent(activity);
    }

    public TTPanelContentBuilder withShareContent(TTShareModel shareContent) {
        mPanelContent.shareContent = shareContent;
        return this;
    }

    public TTPanelContentBuilder withPanelId(String panelId) {
        mPanelContent.panelId = panelId;
        return this;
    }

    public TTPanelContentBuilder withResourceId(String resourceId) {
        mPanelContent.resourceId = resourceId;
        return this;
    }

    public TTPanelContentBuilder withRequestData(JSONObject data) {
        mPanelContent.data = data;
        return this;
    }

    public TTPanelContentBuilder withDisableGetShareInfo(boolean disable) {
        mPanelContent.disableGetShareInfo = disable;
        return this;
    }

    public TTPanelContentBuilder withPanelActionCallback(OnTTPanelActionCallback callback) {
        mPanelContent.onPanelActionCallback = callback;
        return this;
    }

    public TTPanelContentBuilder withPanelItemsCallback(TTPanelItemsCallback callback) {
        mPanelContent.panelItemsCallback = callback;
        return this;
    }

    public TTPanelContent build() {
        return mPanelContent;
    }
}
