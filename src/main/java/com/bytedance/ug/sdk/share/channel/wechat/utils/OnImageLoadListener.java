package com.bytedance.ug.sdk.share.channel.wechat.utils;

public interface OnImageLoadListener {
    void onLoaded(byte[] data);
}
