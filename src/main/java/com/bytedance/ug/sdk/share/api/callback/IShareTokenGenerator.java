/*
 * Produces a share token string from a ShareContent; the nested default implementation first lets
 * PatchProxy supply a replacement result, then falls back to a random UUID.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_share.ShareContent;

import java.util.UUID;

/**
 * 分享口令生成器
 */
public interface IShareTokenGenerator {
    /**
     * 生成分享口令
     *
     * @param shareContent 分享配置
     * @return 生成的分享口令
     */
    String generateShareToken(ShareContent shareContent);

    class DefaultShareTokenGenerator implements IShareTokenGenerator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String generateShareToken(ShareContent shareContent) {
            // A non-null PatchProxyResult ends the method with its result cast to String; the
            // argument array and this are passed so the replacement can use them.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false,
                    "64505bec5800ac644864e5adea2e23d4");
            if (result != null) {
                return (String) result.result;
            }
            // Otherwise each call yields a new random UUID string, whatever shareContent holds.
            return UUID.randomUUID().toString();
        }
    }
}
