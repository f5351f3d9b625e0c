package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;

/**
 * The location answer: code 0 and the location, or an error code and message.
 */
public class BaseResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private LocationBean locationBean;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }
}
