package com.bytedance.ttgame.module.share.api.entity;

/** A Douyin micro-app card attached to a share. */
public class TTDYMicroAppInfo {
    private String mAppId;
    private String mAppTitle;
    private String mDescription;
    private String mAppUrl;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppTitle() {
        return mAppTitle;
    }

    public void setAppTitle(String appTitle) {
        mAppTitle = appTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getAppUrl() {
        return mAppUrl;
    }

    public void setAppUrl(String appUrl) {
        mAppUrl = appUrl;
    }
}
