package com.bytedance.ttgame.channel.account;

import com.google.gson.annotations.SerializedName;

/**
 * 融合账号信息（SdkUserInfo.data）
 */
public class UserSdkData {
    @SerializedName("sdk_open_id")
    private String sdkOpenId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("is_verified")
    private boolean verified;
    @SerializedName("age_type")
    private int ageType;
    @SerializedName("channel_uid")
    private String channel_uid;
    @SerializedName("channel")
    private String channel;
    @SerializedName("appeal_url")
    private String appealUrl;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getAgeType() {
        return ageType;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppealUrl() {
        return appealUrl;
    }
}
