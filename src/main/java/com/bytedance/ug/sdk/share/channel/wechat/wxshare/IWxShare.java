/*
 * A single method through which a WeChat share is carried out, given a context, an IWXAPI, the
 * share content and a prepared SendMessageToWX request.
 */
package com.bytedance.ug.sdk.share.channel.wechat.wxshare;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import gsdk.library.wrapper_share.ShareContent;

/**
 * 微信的具体分享实现
 */
public interface IWxShare {
    void doShare(Context context, IWXAPI api, ShareContent shareContent, SendMessageToWX.Req req);
}
