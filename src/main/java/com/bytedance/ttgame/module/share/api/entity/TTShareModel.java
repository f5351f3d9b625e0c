package com.bytedance.ttgame.module.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One share as the game describes it: what to share (texts, link, image, video and the Douyin
 * extras), where (channel, strategy, panel) and who hears the result. Built with the Builder; the
 * setIsOnlyShare* calls pick the content type.
 */
public class TTShareModel {
    private String mTitle;
    private String mText;
    private String mImageUrl;
    private String mHiddenImageUrl;
    private String mQrcodeImageUrl;
    private String mTargetUrl;
    private String mThumbnailUrl;
    private String mVideoUrl;
    private Bitmap mImage;
    private TTShareItemType mShareType;
    private TTShareContentType mShareContentType;
    private String mShareStrategy;
    private String mPanelId;
    private String mResourceId;
    private JSONObject mRequestData;
    private String mExtraParams;
    private ArrayList<String> mHashTag;
    private TTDYMicroAppInfo mDyMicroAppInfo;
    private TTDYAnchorAppInfo mDyAnchorAppInfo;
    private TTShareEventCallback mEventCallBack;
    private boolean mDisableGetShareInfo;
    private boolean mForceUpdate;

    private TTShareModel() {
        mShareContentType = TTShareContentType.ALL;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getHiddenImageUrl() {
        return mHiddenImageUrl;
    }

    public String getQrcodeImageUrl() {
        return mQrcodeImageUrl;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public TTShareItemType getShareType() {
        return mShareType;
    }

    public TTShareContentType getShareContentType() {
        return mShareContentType;
    }

    public String getShareStrategy() {
        return mShareStrategy;
    }

    public String getPanelId() {
        return mPanelId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public JSONObject getRequestData() {
        return mRequestData;
    }

    public String getExtraParams() {
        return mExtraParams;
    }

    public ArrayList<String> getHashTag() {
        return mHashTag;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return mDyMicroAppInfo;
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return mDyAnchorAppInfo;
    }

    public TTShareEventCallback getEventCallBack() {
        return mEventCallBack;
    }

    public void setShareStrategy(String value) {
        mShareStrategy = value;
    }

    public void setPanelId(String value) {
        mPanelId = value;
    }

    public void setEventCallBack(TTShareEventCallback value) {
        mEventCallBack = value;
    }

    /** The link shared; same as getTargetUrl. */
    public String getLinkUrl() {
        return mTargetUrl;
    }

    public boolean isOnlyShareImage() {
        return mShareContentType == TTShareContentType.IMAGE;
    }

    public boolean isDisableGetShareInfo() {
        return mDisableGetShareInfo;
    }

    public void setIsDisableGetShareInfo(boolean disable) {
        mDisableGetShareInfo = disable;
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    @Override
    public String toString() {
        return "TTShareModel{title=" + mTitle + ", text=" + mText + ", shareType=" + mShareType
                + ", contentType=" + mShareContentType + ", strategy=" + mShareStrategy + ", imageUrl=" + mImageUrl
                + ", link=" + mTargetUrl + ", videoUrl=" + mVideoUrl + ", panelId=" + mPanelId + "}";
    }

    public static class Builder {
        private final TTShareModel mShareModel = new TTShareModel();

        public Builder setTitle(String value) {
            mShareModel.mTitle = value;
            return this;
        }

        public Builder setText(String value) {
            mShareModel.mText = value;
            return this;
        }

        public Builder setImageUrl(String value) {
            mShareModel.mImageUrl = value;
            return this;
        }

        public Builder setHiddenImageUrl(String value) {
            mShareModel.mHiddenImageUrl = value;
            return this;
        }

        public Builder setQrcodeImageUrl(String value) {
            mShareModel.mQrcodeImageUrl = value;
            return this;
        }

        public Builder setLinkUrl(String value) {
            mShareModel.mTargetUrl = value;
            return this;
        }

        public Builder setThumbnailUrl(String value) {
            mShareModel.mThumbnailUrl = value;
            return this;
        }

        public Builder setVideoUrl(String value) {
            mShareModel.mVideoUrl = value;
            return this;
        }

        public Builder setImage(Bitmap value) {
            mShareModel.mImage = value;
            return this;
        }

        public Builder setShareType(TTShareItemType value) {
            mShareModel.mShareType = value;
            return this;
        }

        public Builder setShareContentType(TTShareContentType value) {
            mShareModel.mShareContentType = value;
            return this;
        }

        public Builder setShareStrategy(String value) {
            mShareModel.mShareStrategy = value;
            return this;
        }

        public Builder setPanelId(String value) {
            mShareModel.mPanelId = value;
            return this;
        }

        public Builder setResourceId(String value) {
            mShareModel.mResourceId = value;
            return this;
        }

        public Builder setRequestData(JSONObject value) {
            mShareModel.mRequestData = value;
            return this;
        }

        public Builder setExtraParams(String value) {
            mShareModel.mExtraParams = value;
            return this;
        }

        public Builder setHashTag(ArrayList<String> value) {
            mShareModel.mHashTag = value;
            return this;
        }

        public Builder setTTDYMicroAppInfo(TTDYMicroAppInfo value) {
            mShareModel.mDyMicroAppInfo = value;
            return this;
        }

        public Builder setTTDYAnchorAppInfo(TTDYAnchorAppInfo value) {
            mShareModel.mDyAnchorAppInfo = value;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback value) {
            mShareModel.mEventCallBack = value;
            return this;
        }

        public Builder setIsOnlyShareText(boolean only) {
            if (only) {
                mShareModel.mShareContentType = TTShareContentType.TEXT;
            }
            return this;
        }

        public Builder setIsOnlyShareImage(boolean only) {
            if (only) {
                mShareModel.mShareContentType = TTShareContentType.IMAGE;
            }
            return this;
        }

        public Builder setIsOnlyShareH5(boolean only) {
            if (only) {
                mShareModel.mShareContentType = TTShareContentType.H5;
            }
            return this;
        }

        public Builder setIsOnlyShareVideo(boolean only) {
            if (only) {
                mShareModel.mShareContentType = TTShareContentType.VIDEO;
            }
            return this;
        }

        public Builder setDisableGetShareInfo(boolean disable) {
            mShareModel.mDisableGetShareInfo = disable;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            mShareModel.mForceUpdate = forceUpdate;
            return this;
        }

        public TTShareModel build() {
            return mShareModel;
        }
    }
}
