package com.bytedance.ttgame.module.share.api.entity;

import java.util.ArrayList;

/** The Douyin extras of a shared video: hashtags, micro-app card and anchor. */
public class TTShareDouYinExtendModel {
    private ArrayList<String> mHashTag;
    private TTDYMicroAppInfo mDyMicroAppInfo;
    private TTDYAnchorAppInfo mDyAnchorAppInfo;

    public ArrayList<String> getHashTag() {
        return mHashTag;
    }

    public void setHashTag(ArrayList<String> hashTag) {
        mHashTag = hashTag;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return mDyMicroAppInfo;
    }

    public void setDyMicroAppInfo(TTDYMicroAppInfo dyMicroAppInfo) {
        mDyMicroAppInfo = dyMicroAppInfo;
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return mDyAnchorAppInfo;
    }

    public void setDyAnchorAppInfo(TTDYAnchorAppInfo dyAnchorAppInfo) {
        mDyAnchorAppInfo = dyAnchorAppInfo;
    }
}
