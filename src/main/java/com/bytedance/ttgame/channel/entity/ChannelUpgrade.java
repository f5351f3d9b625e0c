/*
 * Gson model whose three public fields map from the JSON keys in their annotations; @Keep
 * preserves it from shrinking.
 */
package com.bytedance.ttgame.channel.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ChannelUpgrade {
    @SerializedName("use_channle_upgrade")
    public boolean useChannleUpgrade;
    @SerializedName("need_request_server")
    public boolean needRequestServer;
    @SerializedName("extra")
    public String extra;
}
