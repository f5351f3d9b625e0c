/*
 * Gson-mapped reply with a code, message and data string, where code stays -1 when the JSON has no
 * code key.
 */
package com.bytedance.ttgame.channel.account.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ChannelLoginParamResponse {
    @SerializedName("code")
    public int code = -1;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public String data;
}
