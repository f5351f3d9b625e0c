package com.bytedance.ug.sdk.share.impl.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.TokenContent;

/**
 * The backend's share info for one channel of a panel: texts, link, image and share token. Only
 * the values it has replace those of the content.
 */
public class ShareInfo {
    @SerializedName("channel")
    private String channel;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("token")
    private String token;
    @SerializedName("token_title")
    private String tokenTitle;
    @SerializedName("token_tips")
    private String tokenTips;

    public String getChannel() {
        return channel;
    }

    public static ShareContent applyToShareModel(ShareInfo info, ShareContent content) {
        if (info == null || content == null) {
            return content;
        }
        if (!TextUtils.isEmpty(info.title)) {
            content.setTitle(info.title);
        }
        if (!TextUtils.isEmpty(info.description)) {
            content.setText(info.description);
        }
        if (!TextUtils.isEmpty(info.shareUrl)) {
            content.setWebUrl(info.shareUrl);
        }
        if (!TextUtils.isEmpty(info.imageUrl)) {
            content.setImagePath(info.imageUrl);
        }
        return applyTokenToShareModel(info, content);
    }

    public static ShareContent applyTokenToShareModel(ShareInfo info, ShareContent content) {
        if (info == null || content == null || TextUtils.isEmpty(info.token)) {
            return content;
        }
        content.setToken(info.token);
        TokenContent target = content.getPrimaryTarget();
        if (target == null) {
            target = new TokenContent();
            content.setPrimaryTarget(target);
        }
        target.setContent(info.token);
        if (!TextUtils.isEmpty(info.tokenTitle)) {
            target.setTitle(info.tokenTitle);
        }
        if (!TextUtils.isEmpty(info.tokenTips)) {
            target.setTips(info.tokenTips);
        }
        return content;
    }
}
