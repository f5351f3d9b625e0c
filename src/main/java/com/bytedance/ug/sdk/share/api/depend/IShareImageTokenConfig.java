/*
 * Image-token hooks: a no-argument check, and a dialog call given a Context and ShareContent.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import gsdk.library.wrapper_share.ShareContent;

/**
 * 展示图片口令导流弹框
 */
public interface IShareImageTokenConfig {

    /**
     * 检查图片口令
     */
    void checkImageToken();

    boolean showImageTokenDialog(Context context, ShareContent shareContent);
}
