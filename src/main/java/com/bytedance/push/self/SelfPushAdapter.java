/*
 * Push adapter for the self-push channel. It resolves its own channel id lazily from
 * PushChannelTypes by class name and caches it in a static field. Register and unregister act only
 * when the requested type equals that id. The remaining callbacks return fixed answers or do
 * nothing.
 */
package com.bytedance.push.self;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.push.PushChannelTypes;
import gsdk.impl.push.IPushAdapter;
import gsdk.impl.push.SdkContext;
import gsdk.impl.push.SelfPushClient;
import gsdk.library.wrapper_push.PushRegistrar;

public class SelfPushAdapter implements IPushAdapter {

    /**
     * -1 means not yet resolved. If the lookup itself returns -1, it is repeated on every call.
     */
    private static int MYSELF_PUSH = -1;
    private static final String TAG = "SelfPush";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so the patch check passes a null target and true. Other classes call this to tag
     * messages with this channel's id.
     */
    public static int getMyselfPush() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "428ca4d57585afe3fd81633e5bc83795");
        if (result != null) {
            return (Integer) result.result;
        }
        if (MYSELF_PUSH == -1) {
            MYSELF_PUSH = PushChannelTypes.getInstance(PushRegistrar.getApplication()).getPushType(SelfPushAdapter.class.getName());
        }
        return MYSELF_PUSH;
    }

    public SelfPushAdapter() {
    }

    @Override
    public void registerPush(Context context, int type) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false,
                "be14b1527e19fad2ed4cb1adaeebfab4") != null) {
            return;
        }
        if (context != null && type == getMyselfPush()) {
            SdkContext.getLogger().debug(TAG, "registerPush");
            SelfPushClient.getInstance().register(context);
            SdkContext.getPushHandler().onPushRegistered(type);
        }
    }

    @Override
    public void unregisterPush(Context context, int type) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false,
                "92467c7c5e2f1bdc8bbc3266760e1dac") != null) {
            return;
        }
        if (context != null && type == getMyselfPush()) {
            SdkContext.getLogger().debug(TAG, "unregisterPush");
            SelfPushClient.getInstance().unregister(context);
        }
    }

    @Override
    public void setAlias(Context context, String alias, int currentType) {
    }

    @Override
    public boolean isPushAvailable(Context context, int currentType) {
        return true;
    }

    @Override
    public boolean checkThirdPushConfig(String host, Context context) throws Exception {
        return true;
    }

    public boolean requestNotificationPermission(int currentType) {
        return false;
    }

    @Override
    public void trackPush(Context context, int type, Object data) {

    }
}
