package com.bytedance.ttgame.module.bridge.base.type;

import android.app.Activity;

import androidx.annotation.Keep;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import gsdk.impl.main.BridgeConstants;
import gsdk.library.wrapper_jsbridge.JsBridgeContext;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;

/**
 * Lets a web page share its title, text, image and link through the SDK's share service.
 */
@Keep
public class ShareBridgeModule {

    @BridgeMethod(value = BridgeConstants.AppMethods.SHARE)
    public void share(@BridgeContext JsBridgeContext context,
                      @BridgeParam("title") String title,
                      @BridgeParam("text") String text,
                      @BridgeParam("imageUrl") String imageUrl,
                      @BridgeParam("targetUrl") String targetUrl) {
        Activity activity = context.getActivity();
        IShareService service = ModuleManager.INSTANCE.getService(IShareService.class);
        if (activity == null || service == null) {
            context.callback(JsBridgeResult.Companion.createErrorResult("share unavailable", null));
            return;
        }
        TTShareModel model = new TTShareModel.Builder().setTitle(title).setText(text).setImageUrl(imageUrl)
                .setLinkUrl(targetUrl).build();
        service.share(activity, model);
        context.callback(JsBridgeResult.Companion.createSuccessResult(null, "success"));
    }
}
