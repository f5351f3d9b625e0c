/*
 * Implements IShareImageTokenConfig by delegating to the image-token singletons.
 * showImageTokenDialog hands the share content and its text to ImageTokenShareHelper, and
 * checkImageToken starts ImageTokenDetector's detection. Each method first asks PatchProxy whether
 * it has a replacement result.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.depend.IShareImageTokenConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.share.ImageTokenDetector;
import gsdk.impl.share.ImageTokenShareHelper;
import gsdk.library.wrapper_share.ShareContent;

public class ImageTokenConfigImpl implements IShareImageTokenConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean showImageTokenDialog(Context context, ShareContent shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, shareContent}, this, changeQuickRedirect, false,
                "d663e10bd9f9b010577dcc4e020642a8");
        // A non-null proxy result replaces the method body, and its payload is unboxed as the
        // boolean answer.
        if (result != null) {
            return (Boolean) result.result;
        }
        return ImageTokenShareHelper.getInstance().shareImage(context,shareContent.getContent(),shareContent);
    }

    @Override
    public void checkImageToken() {
        // Any non-null proxy result skips the detection entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3eb11c44f77159e29a8b0419255cf685")
                != null) {
            return;
        }
        ImageTokenDetector.getInstance().startDetection();
    }
}
