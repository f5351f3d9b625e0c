package com.bytedance.ttgame.module.share.api.entity;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;

/**
 * A share request in content-model form (IShareService.shareContent and shareContentSilent): the
 * activity, the content, the strategy, the panel and the callbacks.
 */
public class TTShareData {
    private Activity mActivity;
    private TTShareContentModel mShareContentModel;
    private String mShareStrategy;
    private String mPanelId;
    private TTShareEventCallback mEventCallBack;
    private OnTTPanelActionCallback mPanelActionCallback;

    private TTShareData() {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public TTShareContentModel getShareContentModel() {
        return mShareContentModel;
    }

    public String getShareStrategy() {
        return mShareStrategy;
    }

    public String getPanelId() {
        return mPanelId;
    }

    public TTShareEventCallback getEventCallBack() {
        return mEventCallBack;
    }

    public OnTTPanelActionCallback getPanelActionCallback() {
        return mPanelActionCallback;
    }

    public static class Builder {
        private final TTShareData mShareData = new TTShareData();

        public Builder(Activity activity) {
            mShareData.mActivity = activity;
        }

        public Builder setShareContentModel(TTShareContentModel shareContentModel) {
            mShareData.mShareContentModel = shareContentModel;
            return this;
        }

        public Builder setShareStrategy(String shareStrategy) {
            mShareData.mShareStrategy = shareStrategy;
            return this;
        }

        public Builder setPanelId(String panelId) {
            mShareData.mPanelId = panelId;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            mShareData.mEventCallBack = eventCallBack;
            return this;
        }

        public Builder setPanelActionCallback(OnTTPanelActionCallback panelActionCallback) {
            mShareData.mPanelActionCallback = panelActionCallback;
            return this;
        }

        public TTShareData build() {
            return mShareData;
        }
    }
}
