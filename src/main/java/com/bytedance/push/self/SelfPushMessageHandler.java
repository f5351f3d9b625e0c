/*
 * Job service worker that takes the message_data string from each intent and passes it to the SDK
 * message handler, tagged with the self-push channel id. A null intent is ignored, and an empty
 * message is logged and dropped.
 */
package com.bytedance.push.self;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.push.self.impl.service.BDJobIntentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.push.SdkContext;

public class SelfPushMessageHandler extends BDJobIntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onHandleWork(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "4284719b49bb6eb1e8dc94942f8846b1") != null) {
            return;
        }
        // The superclass runs before the null check, so it also sees null intents.
        super.onHandleWork(intent);
        if (intent == null) {
            return;
        }
        String msg = intent.getStringExtra("message_data");
        if (TextUtils.isEmpty(msg)) {
            SdkContext.getLogger().error("SelfPush", "msg is null, drop!");
            return;
        }
        SdkContext.getMessageHandler().handleMessage(msg, SelfPushAdapter.getMyselfPush(), null);
    }

}
