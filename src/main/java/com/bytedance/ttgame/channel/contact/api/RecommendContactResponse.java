package com.bytedance.ttgame.channel.contact.api;

import com.bytedance.ttgame.rocketapi.contact.ContactUserInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 推荐联系人接口的返回：code 为 0 时 data 为推荐的用户
 */
public class RecommendContactResponse {
    @SerializedName("code")
    public int code = -1;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<ContactUserInfo> data;
}
