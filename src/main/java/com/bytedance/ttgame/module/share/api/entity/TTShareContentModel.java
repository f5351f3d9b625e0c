/*
 * Holds the content of one share request: its type, content kind, text, links and images, plus an
 * optional Douyin extension. Instances can only be made through the nested Builder, whose setters
 * write straight into a single model created in the Builder's constructor. build returns that same
 * object rather than a copy. The model also keeps public setters, so it stays mutable after
 * building.
 */
package com.bytedance.ttgame.module.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

public class TTShareContentModel {
    private TTShareItemType mShareType;
    /**
     * Defaults to ALL when neither the Builder nor the model setter is called.
     */
    private TTShareContentType mShareContentType = TTShareContentType.ALL;
    private String mImageUrl;
    private Bitmap mThumbImage;
    private String mVideoUrl;
    private String mTitle;
    private String mWebPageUrl;
    private String mDesc;
    private Bitmap mImage;
    private TTShareDouYinExtendModel mShareDouYinExtendModel;

    /**
     * Private, so outside code must use Builder, which as a nested class can write the private
     * fields directly.
     */
    private TTShareContentModel() {
    }

    public TTShareItemType getShareType() {
        return mShareType;
    }

    public void setShareType(TTShareItemType shareType) {
        mShareType = shareType;
    }

    public TTShareContentType getShareContentType() {
        return mShareContentType;
    }

    public void setShareContentType(TTShareContentType shareContentType) {
        mShareContentType = shareContentType;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public Bitmap getThumbImage() {
        return mThumbImage;
    }

    public void setThumbImage(Bitmap thumbImage) {
        mThumbImage = thumbImage;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getWebPageUrl() {
        return mWebPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        mWebPageUrl = webPageUrl;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }

    public TTShareDouYinExtendModel getShareDouYinExtendModel() {
        // When no extension was set, each call returns a new empty model that is never stored, so
        // changes to it are lost; for example, two calls give two different objects.
        if (mShareDouYinExtendModel == null) {
            return new TTShareDouYinExtendModel();
        }
        return mShareDouYinExtendModel;
    }

    public void setShareDouYinExtendModel(TTShareDouYinExtendModel shareDouYinExtendModel) {
        mShareDouYinExtendModel = shareDouYinExtendModel;
    }

    /**
     * One Builder yields exactly one model: calling build again returns the same instance, and
     * setters called after build still change the model already returned.
     */
    public static class Builder {
        private TTShareContentModel mShareContentModel;

        public Builder() {
            mShareContentModel = new TTShareContentModel();
        }

        public Builder setShareType(TTShareItemType shareType) {
            mShareContentModel.mShareType = shareType;
            return this;
        }

        public Builder setShareContentType(TTShareContentType shareContentType) {
            mShareContentModel.mShareContentType = shareContentType;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mShareContentModel.mImageUrl = imageUrl;
            return this;
        }

        public Builder setThumbImage(Bitmap thumbImage) {
            mShareContentModel.mThumbImage = thumbImage;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            mShareContentModel.mVideoUrl = videoUrl;
            return this;
        }

        /**
         * Writes the same field as setVideoUrl, so whichever of the two is called last wins, and
         * getVideoUrl returns that value.
         */
        public Builder setVideoPath(String videoPath) {
            mShareContentModel.mVideoUrl = videoPath;
            return this;
        }

        public Builder setTitle(String title) {
            mShareContentModel.mTitle = title;
            return this;
        }

        public Builder setWebPageUrl(String webPageUrl) {
            mShareContentModel.mWebPageUrl = webPageUrl;
            return this;
        }

        public Builder setDesc(String desc) {
            mShareContentModel.mDesc = desc;
            return this;
        }

        public Builder setImage(Bitmap image) {
            mShareContentModel.mImage = image;
            return this;
        }

        /**
         * Setting null here makes the getter fall back to a fresh empty extension on each call.
         */
        public Builder setShareDouYinExtendModel(TTShareDouYinExtendModel model) {
            mShareContentModel.mShareDouYinExtendModel = model;
            return this;
        }

        /**
         * No validation is done; fields that were never set stay null, except the content type.
         */
        public TTShareContentModel build() {
            return mShareContentModel;
        }

    }

}
