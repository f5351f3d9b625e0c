package com.bytedance.ttgame.module.share.api.entity;

import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/** The outcome of one share: the error (code 0 on success), the channel and the channel's own code. */
public class TTShareResult {
    public GSDKError error;
    public TTShareItemType shareType;
    public int detailErrorCode;
    public String transaction;
    public Bundle extraBundle;

    public TTShareResult(GSDKError error, TTShareItemType shareType) {
        this.error = error;
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        return "TTShareResult{code=" + (error == null ? null : error.getCode())
                + ", message=" + (error == null ? null : error.getMessage())
                + ", shareType=" + shareType + ", detailErrorCode=" + detailErrorCode + "}";
    }
}
