/*
 * Gson-mapped reply to an open id query, holding a code, a message and nested data with the
 * sdk_open_id string.
 */
package com.bytedance.ttgame.channel.account.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class QuerySdkOpenIdResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Success means code 0. Because code is an int, a reply with no code key also reads as 0.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "message")
    public String message;

    @SerializedName(value = "data")
    public SdkOpenIdData data;

    @Keep
    public class SdkOpenIdData {
        @SerializedName(value = "sdk_open_id")
        public String sdkOpenId;
    }
}
