package com.bytedance.ttgame.channel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 渠道升级查询结果，data 为渠道升级配置（JSON 串）
 */
public class QueryChannelUpgradeResponse {
    @SerializedName("code")
    public int code = -1;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public String data;
}
